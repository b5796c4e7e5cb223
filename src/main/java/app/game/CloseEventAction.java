/*
 * Soft-key callback that closes the event screen by calling its onHide.
 */
package app.game;

public final class CloseEventAction implements Callback {
  private EventScreen screen;

  CloseEventAction(final EventScreen screen) {
    this.screen = screen;
  }

  public final void run() {
    this.screen.onHide();
  }
}
