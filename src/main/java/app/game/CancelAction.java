/*
 * Callback that shows a wait notice and sends opcode 97 with the argument -1.
 */
package app.game;

import app.game.main.GameCanvas;

public final class CancelAction implements Callback {
  CancelAction(final RoomPacketHandler roomHandler) {
  }

  public final void run() {
    GameCanvas.showWait("Xin chờ");
    PacketSender.getInstance().sendOpcode97(-1);
  }
}
