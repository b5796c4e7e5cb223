/*
 * Checks the password typed into the shared input dialog; with 1 to 10 characters it marks the
 * room locked and sends the text with opcode 95.
 */
package app.game;

import app.game.main.GameCanvas;

public final class SetPasswordAction2 implements Action {
   private LockAction lockAction;
   SetPasswordAction2(LockAction lockAction) {
      this.lockAction = lockAction;
   }

   public final void run() {
      try {
         GameCanvas.hideDialog();
         if(GameCanvas.inputDialog.textField.getText().length() <= 10 && GameCanvas.inputDialog.textField.getText().length() > 0) {
            // The room is marked locked locally before the request is sent.
            this.lockAction.parentMenu.room.locked = true;
            GameState.getInstance().sendOpcode95(GameCanvas.inputDialog.textField.getText());
         } else {
            GameCanvas.showMessage("Nhỏ hơn 10 ký tự và không được để trống");
         }
      } catch (Exception e) {
         GameCanvas.hideDialog();
         GameCanvas.showMessage("Không hợp lệ");
      }
   }
}
