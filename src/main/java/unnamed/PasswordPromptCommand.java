/*
 * Opens the input dialog with a password prompt; its submit action is a SubmitNameCommand, which
 * reaches the room through this command's owner.
 */
package unnamed;

import main.AppState;

public final class PasswordPromptCommand implements Command2 {

   final LockMenuAction owner;

   PasswordPromptCommand(LockMenuAction owner) {
      this.owner = owner;
   }

   public final void run() {
      AppState.inputDialog.showMessage("Nhập mật khẩu", new SubmitNameCommand(this), 0);
      AppState.inputDialog.show();
   }
}
