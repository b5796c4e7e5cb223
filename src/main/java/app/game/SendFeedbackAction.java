/*
 * Checks the feedback form before sending. The content must be non-empty and the phone text at
 * least 10 characters; otherwise a notice replaces the confirm dialog.
 */
package app.game;

import app.game.main.GameCanvas;

public final class SendFeedbackAction implements Callback {
  final FeedbackScreen screen;

  SendFeedbackAction(final FeedbackScreen screen) {
    this.screen = screen;
  }

  public final void run() {
    if (this.screen.contentField.getText().length() > 0 && this.screen.phoneField.getText().length() >= 10) {
      GameCanvas.showConfirm("Bạn có muốn gửi thông tin này đến ban quản trị?", new ConfirmSendAction(this));
      return;
    }
    GameCanvas.showNotice("Thiếu thông tin số điện thoại hay nội dung phản hồi!");
  }
}
