/*
 * Asks FarmScreen.collectWithered for harvestable plots. It alerts when none are returned,
 * otherwise asking to confirm with ConfirmHarvestAction as the follow-up.
 */
package app.game;

import app.game.main.GameCanvas;

import java.util.Vector;

public final class HarvestAllAction implements Callback {
    private FarmScreen garden;

    HarvestAllAction(FarmScreen garden) {
        this.garden = garden;
    }

    public final void run() {
        Vector ready = FarmScreen.collectWithered(this.garden.plots);
        // An empty result ends here and sends no request.
        if (ready.size() <= 0) {
            GameCanvas.showAlert("Chưa có hoa đến thời kỳ thu hoạch");
        } else {
            GameCanvas.showAlert("Thu hoạch toàn bộ mất 1 dina,bạn có đồng ý không?", new ConfirmHarvestAction(this));
        }

    }
}
