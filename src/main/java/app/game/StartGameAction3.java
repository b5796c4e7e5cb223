/*
 * Before asking the server to start, checks that every seated player is ready, and shows a waiting
 * message while the request is out.
 */
package app.game;

import app.game.main.GameCanvas;
import app.game.main.SkyGardenMidlet;

public final class StartGameAction3 implements Action {
   private BoardScreen room;
   StartGameAction3(BoardScreen room) {
      this.room = room;
   }

   public final void run() {
      room.close();
      boolean notReady = false;
      int seated = 0;
      if (room.seats != null) {
         for(int seat = 0; seat < room.maxSeats; seat++) {
            // Scans up to maxSeats and counts occupied seats; any other player whose canEquip is
            // false stops the scan, while the local player counts as seated whatever its flag.
            if (room.seats[seat].id != -1) {
               if (!room.seats[seat].canEquip && room.seats[seat].id != (SkyGardenMidlet.player).id) {
                  notReady = true;
                  break;
               }

               seated++;
            }
         }
      }

      if(notReady) {
         GameCanvas.showMessage("Còn người chưa sẵn sàng");
      } else if(seated == 1) {
         GameCanvas.showMessage("Chưa đủ người chơi");
      } else {
         GameCanvas.showWaiting("Xin chờ");
         GameState.getInstance().sendOpcode7(BoardScreen.roomId, BoardScreen.tableId);
      }
   }
}
