/*
 * Lists the room's seats as a popup of players to invite, each entry wrapping an
 * InvitePlayerCommand that carries the accept flag, the seat's kind as user id and the seat name.
 */
package unnamed;

import java.util.Vector;

import main.AppState;
import main.SkyGardenMidlet;

public final class InviteListCommand implements Command2 {

   private RoomScreen room;
   /**
    * Passed unchanged to each InvitePlayerCommand, where true sends room and table numbers with
    * the id and false sends only the name.
    */
   private final boolean accept;

   InviteListCommand(RoomScreen room, boolean accept) {
      this.room = room;
      this.accept = accept;
   }

   public final void run() {
      Vector options = new Vector();

      for(int i = 0; i < this.room.seats.length; ++i) {
         int userId = this.room.seats[i].kind;
         String displayName = RoomScreen.getSeatName(this.room, i);
         // skip empty seats and the local player
         if(userId != -1 && (userId != this.room.roomId || !displayName.equals(SkyGardenMidlet.player.label))) {
            options.addElement(new Label(displayName, new InvitePlayerCommand(this, this.accept, userId, displayName)));
         }
      }

      // An empty list shows a no-players message instead of an empty popup.
      if(options.size() > 0) {
         AppState.popupMenu.show(options, 0);
      } else {
         AppState.showMessage("Không có người chơi");
      }
   }
}
