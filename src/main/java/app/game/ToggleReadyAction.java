/*
 * Flips the room's ready flag and sends it with opcode 6, refusing during a game or when the local
 * player's resources[0] is below the room stake.
 */
package app.game;

import app.game.main.GameCanvas;
import app.game.main.SkyGardenMidlet;

public final class ToggleReadyAction implements Action {
   private BoardScreen room;
   ToggleReadyAction(BoardScreen room) {
      this.room = room;
   }

   public final void run() {
      room.close();
      if (room.inGame) {
         GameCanvas.showMessage("Ván đang chơi, không thể sẵn sàng");
      } else {
         room.close();
         ItemObject me = SkyGardenMidlet.player;
         int i = 0;
         Card card = (Card) me;
         if (me.resources[0] < room.stake) {
            BaseCanvas.showNotEnoughMoney();
         } else {
            // The flag is flipped locally first, and that new value is what gets sent.
            room.ready = !room.ready;
            GameCanvas.showWaiting("Xin chờ");
            GameState.getInstance().sendOpcode6(BoardScreen.roomId, BoardScreen.tableId, room.ready);
         }
      }
   }
}
