/*
 * Menu callback that shows a wait notice and sends opcode -92.
 */
package app.game;

import app.game.main.GameCanvas;

public final class PositionAction implements Callback {
  PositionAction(final MainMenu menu) {
  }

  public final void run() {
    GameCanvas.showWait("Xin chờ");
    PacketSender.getInstance().sendOpcodeNeg92();
  }
}
