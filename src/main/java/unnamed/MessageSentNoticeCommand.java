/*
 * Shows a notice that a text message was sent successfully.
 */
package unnamed;

import main.AppState;

public final class MessageSentNoticeCommand implements Command2 {

   MessageSentNoticeCommand(CardInputScreen owner) {}

   public final void run() {
      AppState.showMessage("Gửi tin nhắn thành công");
   }
}
