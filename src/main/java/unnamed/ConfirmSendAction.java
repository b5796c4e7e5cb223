/*
 * Runs after the user confirms. It reads both fields at that moment, sends them after a leading 0
 * in one packet, then hides the reply screen.
 */
package unnamed;

public final class ConfirmSendAction implements Command2 {
   private SendReplyAction owner;

   ConfirmSendAction(SendReplyAction owner) {
      this.owner = owner;
   }

   public final void run() {
      String phone = this.owner.screen.phoneField.getText();
      String content = this.owner.screen.contentField.getText();
      PacketSender2.getInstance().sendByteTwoStrings(0, phone, content);
      this.owner.screen.onHide();
   }
}
