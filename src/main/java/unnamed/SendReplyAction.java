/*
 * Checks the reply form before asking for confirmation. Content must be non-empty and the phone
 * text must be at least 10 characters, so a 9-character number shows the missing-info message.
 */
package unnamed;

import main.AppState;

public final class SendReplyAction implements Command2 {
   final ReplyScreen screen;

   SendReplyAction(ReplyScreen screen) {
      this.screen = screen;
   }

   public final void run() {
      if(this.screen.contentField.getText().length() <= 0 || this.screen.phoneField.getText().length() < 10) {
         AppState.showMessage("Thiếu thông tin số điện thoại hay nội dung phản hồi!");
      } else {
         AppState.showConfirm("Bạn có muốn gửi thông tin này đến ban quản trị?", new ConfirmSendAction(this));
      }
   }
}
