package app.game;

import app.game.main.GameCanvas;

/**
 * Shows a wait message and requests the prize winners list.
 */
public final class WaitAndRequestAction implements Callback {
    WaitAndRequestAction(ShowDetailMenuAction menu) {
    }

    public final void run() {
        GameCanvas.showMessage("Xin chờ");
        // Passes 200 with opcode -52, where the ranking request passes 0.
        PacketSender.getInstance().sendOpcodeNeg52(200);
    }
}
