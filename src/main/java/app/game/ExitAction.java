/*
 * Soft-key callback that hides the list screen it was built for.
 */
package app.game;

public final class ExitAction implements Callback {
  private ListScreen screen;

  ExitAction(final ListScreen screen) {
    this.screen = screen;
  }

  public final void run() {
    this.screen.onHide();
  }
}
