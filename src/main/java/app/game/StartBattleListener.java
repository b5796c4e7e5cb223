/*
 * Serves as the battle result dialog's callback: shows a wait notice and sends opcode -82 with the
 * local player's id.
 */
package app.game;

import app.game.main.GameCanvas;
import app.game.main.SkyGardenMidlet;

public final class StartBattleListener implements Callback {
    StartBattleListener(BattleScreen battleScreen) {
    }

    @Override
    public final void run() {
        GameCanvas.showWait("Xin ch\u1edd");
        PacketSender.getInstance().sendOpcodeNeg82(SkyGardenMidlet.player.playerId);
    }
}
