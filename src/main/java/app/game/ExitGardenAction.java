/*
 * Leaves the garden being viewed. It shows a wait message, sets GardenScene.currentType to -1,
 * drops the visitor and sends -7 with the user's own id.
 */
package app.game;

import app.game.main.GameCanvas;
import app.game.main.SkyGardenMidlet;

public final class ExitGardenAction implements Callback {
    private FarmScreen garden;

    ExitGardenAction(FarmScreen garden) {
        this.garden = garden;
    }

    public final void run() {
        GameCanvas.showMessage("Xin chờ");
        GardenScene.currentType = -1;
        this.garden.visitor = null;
        PacketSender.getInstance().sendOpcodeNeg7(SkyGardenMidlet.user.id, true);
    }
}
