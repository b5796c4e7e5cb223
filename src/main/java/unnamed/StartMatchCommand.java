/*
 * Checks the room's seats before asking the server to start a match, reporting why when it cannot.
 */
package unnamed;

import main.AppState;
import main.SkyGardenMidlet;

public final class StartMatchCommand implements Command2 {

   private RoomScreen room;

   StartMatchCommand(RoomScreen room) {
      this.room = room;
   }

   public final void run() {
      this.room.onBeforeAction();
      int notReadyCount = 0;
      int seatedCount = 0;
      // Scans only the first seatCount seats, where kind -1 marks an empty seat; any seated player
      // other than the local one who is not ready stops the scan.
      if(this.room.seats != null) {
         for(int i = 0; i < this.room.seatCount; ++i) {
            if(this.room.seats[i].kind != -1) {
               if(!this.room.seats[i].ready && this.room.seats[i].kind != SkyGardenMidlet.player.kind) {
                  notReadyCount = 1;
                  break;
               }

               ++seatedCount;
            }
         }
      }

      if(notReadyCount != 0) {
         AppState.showMessage("Còn người chưa sẵn sàng");
      } else if(seatedCount == 1) {
         AppState.showMessage("Chưa đủ người chơi");
      } else {
         AppState.showWaiting("Xin chờ");
         PacketSender2.getInstance().sendShorts(RoomScreen.roomNo, RoomScreen.tableNo);
      }
   }
}
