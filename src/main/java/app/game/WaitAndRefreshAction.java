package app.game;

import app.game.main.GameCanvas;

/**
 * Shows a wait message and requests the details.
 */
public final class WaitAndRefreshAction implements Callback {
    WaitAndRefreshAction(ShowDetailMenuAction menu) {
    }

    /**
     * The menu argument is ignored; shows the wait message, then sends -62.
     */
    public final void run() {
        GameCanvas.showMessage("Xin chờ");
        PacketSender.getInstance().sendOpcodeNeg62();
    }
}
