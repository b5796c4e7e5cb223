/*
 * Dismisses the board screen and then hides the shared GameCanvas dialog, in that order.
 */
package app.game;

import app.game.main.GameCanvas;

public final class CloseRoomAction implements Action {
   private BoardScreen owner;
   CloseRoomAction(BoardScreen owner) {
      this.owner = owner;
   }

   public final void run() {
      this.owner.dismiss();
      GameCanvas.hideDialog();
   }
}
