/*
 * Sends the land opening request with 0, then closes the menu with goBack.
 */
package app.game;

import app.game.main.GameCanvas;

public final class OpenLandAction implements Action {
    OpenLandAction(BattleScreen2 screen) {
    }

    public final void run() {
        PacketSender.getInstance().sendOpcodeNeg83(0);
        GameCanvas.goBack();
    }
}
