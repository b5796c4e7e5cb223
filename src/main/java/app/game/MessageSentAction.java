/*
 * Shows a message-sent notice; the menu passed to the constructor is not kept.
 */
package app.game;

import app.game.main.GameCanvas;

public final class MessageSentAction implements Action {
   MessageSentAction(Menu menu) {
   }

   public final void run() {
      GameCanvas.showMessage("Gửi tin nhắn thành công");
   }
}
