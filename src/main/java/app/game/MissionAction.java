package app.game;

import app.game.main.GameCanvas;

/**
 * Shows a wait message, then sends the no-argument -8 request.
 */
public final class MissionAction implements Callback {
    MissionAction(GardenMainMenuAction menu) {
    }

    public final void run() {
        GameCanvas.showMessage("Xin chờ");
        PacketSender.getInstance().sendOpcodeNeg8();
    }
}
