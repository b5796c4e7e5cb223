/*
 * Builds a popup of the room's other occupants so that one of them can be sent a friend invite.
 */
package unnamed;

import java.util.Vector;

import main.AppState;
import main.SkyGardenMidlet;

public final class FriendListCommand implements Command2 {

   private RoomScreen room;

   FriendListCommand(RoomScreen room) {
      this.room = room;
   }

   public final void run() {
      Vector options = new Vector();

      for(int i = 0; i < this.room.seats.length; ++i) {
         // Seats that are null, hold the local player's kind or hold -1 are left out; the seat's
         // kind is also the user id that the invite sends.
         if(this.room.seats[i] != null && this.room.seats[i].kind != SkyGardenMidlet.player.kind && this.room.seats[i].kind != -1) {
            int toUserId = this.room.seats[i].kind;
            String playerDisplayName = RoomScreen.getSeatName(this.room, i);
            options.addElement(new Label(playerDisplayName, new SendFriendInviteCommand(this, toUserId, playerDisplayName)));
         }
      }

      AppState.popupMenu.show(options, 0);
   }
}
