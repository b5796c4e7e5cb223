/*
 * Leaves the event detail view and rebuilds the list state for the row that still has focus.
 */
package app.game;

import app.game.main.GameCanvas;

public final class BackEventAction implements Callback {
  private EventScreen screen;

  BackEventAction(final EventScreen screen) {
    this.screen = screen;
  }

  public final void run() {
    this.screen.viewingDetail = false;
    final Dialog dialog = (Dialog) this.screen.items.elementAt(this.screen.focusIndex);
    this.screen.centerItem = null;
    // The view key is offered only when the focused event has detail lines to show.
    if (dialog.lines != null && dialog.lines.size() > 0) {
      this.screen.centerItem = this.screen.viewItem;
    }
    this.screen.rightItem = this.screen.closeItem;
    this.screen.layoutItems();
    GameCanvas.clearKeys();
    GameCanvas.scroller.setSelected(this.screen.focusIndex);
  }
}
