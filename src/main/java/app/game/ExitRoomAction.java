/*
 * Outside a game it exits the board at once; mid-game it first warns that leaving counts as a
 * loss, and ShowInfoAction handles the answer.
 */
package app.game;

import app.game.main.GameCanvas;

public final class ExitRoomAction implements Action {
   final BoardScreen room;
   ExitRoomAction(BoardScreen room) {
      this.room = room;
   }

   public final void run() {
      if(this.room.inGame) {
         GameCanvas.showConfirm("Nếu thoát game bạn sẽ bị xử thua. Bạn có muốn thoát", new ShowInfoAction(this));
      } else {
         BoardScreen.exit(this.room);
      }
   }
}
