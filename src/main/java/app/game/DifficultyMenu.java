/*
 * Opens a three-entry popup menu whose entries are built by BattleScreen2.createItem with the
 * codes 18, 19 and 20, in that order.
 */
package app.game;

import java.util.Vector;

import app.game.main.GameCanvas;

public final class DifficultyMenu implements Callback {
  private BattleScreen2 screen;

  DifficultyMenu(final BattleScreen2 screen) {
    this.screen = screen;
  }

  public final void run() {
    final Vector items = new Vector();
    items.addElement(BattleScreen2.createItem(this.screen, "Dễ", 18));
    items.addElement(BattleScreen2.createItem(this.screen, "Thường", 19));
    items.addElement(BattleScreen2.createItem(this.screen, "Khó", 20));
    GameCanvas.menu.show(items);
  }
}
