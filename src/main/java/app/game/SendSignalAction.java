/*
 * Sends the stored signal through sendOpcode92 with an empty string and true, then hides the
 * current dialog. The handler argument is not kept.
 */
package app.game;

import app.game.main.GameCanvas;

public final class SendSignalAction implements Callback {
   private final int signal;

   SendSignalAction(RoomPacketHandler handler, int signal) {
      this.signal = signal;
   }

   public final void run() {
      PacketSender.getInstance().sendOpcode92(this.signal, "", true);
      GameCanvas.hideDialog();
   }
}
