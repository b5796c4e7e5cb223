package app.game;

import app.game.main.GameCanvas;

/**
 * Shows a wait message, then sends the no-argument -39 request.
 */
public final class HelpAction2 implements Callback {
    HelpAction2(FarmScreen garden) {
    }

    public final void run() {
        GameCanvas.showMessage("Xin chờ");
        PacketSender.getInstance().sendOpcodeNeg39();
    }
}
