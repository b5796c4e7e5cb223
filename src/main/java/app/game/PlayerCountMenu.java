/*
 * Shows a three-entry submenu for two, three or four players, and each entry's action sends opcode
 * 98 with its count.
 */
package app.game;

import app.game.main.GameCanvas;

import java.util.Vector;

public final class PlayerCountMenu implements Action {
   PlayerCountMenu(RoomMenu menu) {
   }

   public final void run() {
      Vector items = new Vector();
      items.addElement(new MenuItem("2 người", new TwoPlayersAction(this)));
      items.addElement(new MenuItem("3 người", new ThreePlayersAction(this)));
      items.addElement(new MenuItem("4 người", new FourPlayersAction(this)));
      GameCanvas.menu.show(items, 0);
   }
}
