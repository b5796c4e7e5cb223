/*
 * "No" answer to the support item question: shows a wait message and sends the remembered
 * pendingSlot with false.
 */
package app.game;

import app.game.main.GameCanvas;

public final class NoAction
        implements Action {
    private BattleScreen2 screen;

    NoAction(BattleScreen2 screen) {
        this.screen = screen;
    }

    public final void run() {
        GameCanvas.showWait("Xin chờ");
        PacketSender.getInstance().sendOpcodeNeg93(this.screen.pendingSlot, false);
    }
}
