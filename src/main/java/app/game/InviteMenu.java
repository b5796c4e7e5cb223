/*
 * Lists the seated players as InviteAction entries and passes the game-invite flag through, or
 * shows a no-players message when no seat qualifies.
 */
package app.game;

import app.game.main.GameCanvas;
import app.game.main.SkyGardenMidlet;

import java.util.Vector;

public final class InviteMenu implements Action {
   private BoardScreen room;
   private final boolean gameInvite;
   InviteMenu(BoardScreen room, boolean gameInvite) {
      this.room = room;
      this.gameInvite = gameInvite;
   }

   public final void run() {
      Vector items = new Vector();

      for(int i = 0; i < room.seats.length; ++i) {
         // Seats are read without a null check, so every slot in seats must hold a Card here.
         int playerId = room.seats[i].id;
         String seatName = BoardScreen.seatName(room, i);
         // A seat is dropped if its id is -1, or if it matches both mySeatId and the local
         // player's name; matching only one of the two still lists it.
         if(playerId != -1 && (playerId != room.mySeatId || !seatName.equals((SkyGardenMidlet.player).name))) {
            items.addElement(new MenuItem(seatName, new InviteAction(this, this.gameInvite, playerId, seatName)));
         }
      }

      if(items.size() > 0) {
         GameCanvas.menu.show(items, 0);
      } else {
         GameCanvas.showMessage("Không có người chơi");
      }
   }
}
