/*
 * Runs on confirmation, sending -64 with whether the scene type is 0 and clearing
 * GameCanvas.currentDialog.
 */
package app.game;

import app.game.main.GameCanvas;

public final class ConfirmHarvestAction implements Callback {
    ConfirmHarvestAction(HarvestAllAction harvestAll) {
    }

    public final void run() {
        PacketSender.getInstance().sendOpcodeNeg64(GardenScene.lastSceneType == 0);
        GameCanvas.currentDialog = null;
    }
}
