/*
 * Builds a popup menu with one friend-request entry for each other occupied seat and shows it
 * through GameCanvas.menu.
 */
package app.game;

import app.game.main.GameCanvas;
import app.game.main.SkyGardenMidlet;

import java.util.Vector;

public final class FriendInviteMenu implements Action {
   private BoardScreen room;
   FriendInviteMenu(BoardScreen room) {
      this.room = room;
   }

   public final void run() {
      Vector items = new Vector();

      for(int i = 0; i < room.seats.length; ++i) {
         // Null seats, id -1 seats and the local player's own seat are skipped, so with nobody
         // else seated the menu is shown with no entries.
         if(room.seats[i] != null && room.seats[i].id != (SkyGardenMidlet.player).id && room.seats[i].id != -1) {
            int playerId = room.seats[i].id;
            String seatName = BoardScreen.seatName(room, i);
            items.addElement(new MenuItem(seatName, new FriendInviteAction(this, playerId, seatName)));
         }
      }

      GameCanvas.menu.show(items, 0);
   }
}
