/*
 * Runs once the send is confirmed: it sends the phone and content text with opcode -126 and a
 * leading 0, then closes the feedback screen.
 */
package app.game;

public final class ConfirmSendAction implements Callback {
  private SendFeedbackAction action;

  ConfirmSendAction(final SendFeedbackAction action) {
    this.action = action;
  }

  public final void run() {
    PacketSender.getInstance().sendOpcodeNeg126(0, this.action.screen.phoneField.getText(),
        this.action.screen.contentField.getText());
    this.action.screen.onHide();
  }
}
