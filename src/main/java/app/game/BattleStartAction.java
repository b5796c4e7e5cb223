/*
 * Menu callback that shows a wait notice and sends opcode -87 to the server.
 */
package app.game;

import app.game.main.GameCanvas;

public final class BattleStartAction implements Callback {
  BattleStartAction(final MainMenu menu) {
  }

  public final void run() {
    GameCanvas.showWait("Xin chờ");
    PacketSender.getInstance().sendOpcodeNeg87();
  }
}
