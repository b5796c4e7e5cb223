/*
 * Validates the password typed in the input dialog: if it is 1 to 10 characters, the room is
 * marked locked and the text is sent.
 */
package unnamed;

import main.AppState;

public final class SubmitNameCommand implements Command2 {

   private PasswordPromptCommand owner;

   SubmitNameCommand(PasswordPromptCommand owner) {
      this.owner = owner;
   }

   public final void run() {
      // Any exception while reading or sending closes the dialog again and shows an invalid-input
      // message.
      try {
         AppState.closeDialog();
         if(AppState.inputDialog.input.getText().length() <= 10 && AppState.inputDialog.input.getText().length() > 0) {
            PasswordPromptCommand owner = this.owner;
            // The room is marked locked before the send; CancelNameCommand clears the same flag.
            owner.owner.room.locked = true;
            PacketSender2.getInstance().sendShortZeroString(AppState.inputDialog.input.getText());
         } else {
            AppState.showMessage("Nhỏ hơn 10 ký tự và không được để trống");
         }
      } catch (Exception e) {
         AppState.closeDialog();
         AppState.showMessage("Không hợp lệ");
      }
   }
}
