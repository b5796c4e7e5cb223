/*
 * Soft-key callback that closes the feedback screen, which returns to the screen recorded when it
 * opened.
 */
package app.game;

public final class CloseFeedbackAction implements Callback {
  private FeedbackScreen screen;

  CloseFeedbackAction(final FeedbackScreen screen) {
    this.screen = screen;
  }

  public final void run() {
    this.screen.onHide();
  }
}
