/*
 * Lists the other seated players and opens PlayerInfoScreen for the one the user picks.
 */
package app.game;

import app.game.main.GameCanvas;
import app.game.main.SkyGardenMidlet;

import java.util.Vector;

public final class PlayerInfoMenu implements Action {
   private BoardScreen room;
   PlayerInfoMenu(BoardScreen room) {
      this.room = room;
   }

   public final void run() {
      Vector items = new Vector();

      for (int i = 0; i < room.seats.length; i++) {
         // Null seats, id -1 seats and the local player's own id are skipped; the seat's Card
         // reference itself is handed to the action, so the screen reads the same object.
         if (room.seats[i] != null && room.seats[i].id != (SkyGardenMidlet.player).id && room.seats[i].id != -1) {
            Card seatPlayer = room.seats[i];
            String seatName = BoardScreen.seatName(room, i);
            items.addElement(new MenuItem(seatName, new ShowPlayerInfoAction(this, seatPlayer)));
         }
      }

      GameCanvas.menu.show(items, 0);
   }
}
