/*
 * Builds a popup of the room's other occupants; picking one opens the player info screen for that
 * seat's StatCard.
 */
package unnamed;

import java.util.Vector;

import main.AppState;
import main.SkyGardenMidlet;

public final class PlayerListCommand implements Command2 {

   private RoomScreen room;

   PlayerListCommand(RoomScreen room) {
      this.room = room;
   }

   public final void run() {
      Vector options = new Vector();

      for(int i = 0; i < this.room.seats.length; ++i) {
         // Skips null seats, the local player's kind and kind -1, which marks an empty seat.
         if(this.room.seats[i] != null && this.room.seats[i].kind != SkyGardenMidlet.player.kind && this.room.seats[i].kind != -1) {
            StatCard player = this.room.seats[i];
            String displayName = RoomScreen.getSeatName(this.room, i);
            options.addElement(new Label(displayName, new ShowPlayerInfoCommand(this, player)));
         }
      }

      AppState.popupMenu.show(options, 0);
   }
}
