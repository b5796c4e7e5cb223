/*
 * View soft key of the event screen: it switches to detail mode and computes the detail scroll
 * range.
 */
package app.game;

public final class ViewEventAction implements Callback {
  private EventScreen screen;

  ViewEventAction(final EventScreen screen) {
    this.screen = screen;
  }

  public final void run() {
    this.screen.viewingDetail = true;
    EventScreen.enterDetail(this.screen);
  }
}
