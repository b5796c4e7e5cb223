/*
 * Asks FarmScreen.collectWatered which plots are ready, then alerts that nothing can be collected
 * or asks for confirmation, with ConfirmBorrowAction as the follow-up.
 */
package app.game;

import app.game.main.GameCanvas;

import java.util.Vector;

public final class BorrowMoneyAction implements Callback {
    private FarmScreen garden;

    BorrowMoneyAction(FarmScreen garden) {
        this.garden = garden;
    }

    public final void run() {
        Vector ready = FarmScreen.collectWatered(this.garden.plots);
        // An empty result ends here and sends no request.
        if (ready.size() <= 0) {
            GameCanvas.showAlert("Chưa có tiền để lượm");
        } else {
            GameCanvas.showAlert("Lượm tiền toàn bộ sẽ mất 1 Dina,bạn có đồng ý không?", new ConfirmBorrowAction(this));
        }

    }
}
