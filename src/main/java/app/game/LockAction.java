/*
 * Opens the shared input dialog for a table password; SetPasswordAction2 reads the text and
 * reaches the room through parentMenu.
 */
package app.game;

import app.game.main.GameCanvas;

public final class LockAction implements Action {
   final RoomMenu parentMenu;
   LockAction(RoomMenu parentMenu) {
      this.parentMenu = parentMenu;
   }

   public final void run() {
      GameCanvas.inputDialog.setup("Nhập mật khẩu", new SetPasswordAction2(this), 0);
      GameCanvas.inputDialog.show();
   }
}
