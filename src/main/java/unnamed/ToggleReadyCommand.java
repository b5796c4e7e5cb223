/*
 * Flips the local player's ready state for the room and sends it, unless a game is running or the
 * player's funds are short.
 */
package unnamed;

import main.AppState;
import main.SkyGardenMidlet;

public final class ToggleReadyCommand implements Command2 {

   private RoomScreen room;

   ToggleReadyCommand(RoomScreen room) {
      this.room = room;
   }

   public final void run() {
      this.room.onBeforeAction();
      if(this.room.inGame) {
         AppState.showMessage("Ván đang chơi, không thể sẵn sàng");
      } else {
         this.room.onBeforeAction();
         StatCard player = SkyGardenMidlet.player;
         StatCard card = (StatCard) player;
         // Becoming ready requires amounts[0] of at least the room's bet; for example, 500 against
         // a bet of 1000 is refused.
         if(player.amounts[0] < this.room.bet) {
            AppState.showMessage("Không đủ tiền. Vui lòng nạp thêm tiền.");
         } else {
            // The flag flips locally before the send, and its new value is what gets sent.
            this.room.myReady = !this.room.myReady;
            AppState.showWaiting("Xin chờ");
            PacketSender2.getInstance().sendShortsBool(RoomScreen.roomNo, RoomScreen.tableNo, this.room.myReady);
         }
      }
   }
}
