/*
 * Sends -77 with true, then records true through ConfirmScreen.setResult. It clears the screen's
 * current menu and goes back.
 */
package app.game;

import app.game.main.GameCanvas;

/**
 * Confirms immediately and stores the result.
 */
public final class ResetAndEndAction implements Callback {
    private ConfirmScreen game;

    ResetAndEndAction(ConfirmScreen game) {
        this.game = game;
    }

    public final void run() {
        PacketSender.getInstance().sendOpcodeNeg77(true);
        ConfirmScreen.setResult(this.game, true);
        // The menu is cleared before GameCanvas.back runs.
        this.game.currentMenu = null;
        GameCanvas.back();
    }
}
