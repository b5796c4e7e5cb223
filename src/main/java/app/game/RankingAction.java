/*
 * Shows the ranking already held in GameStore, resetting the garden's scroll index to 0 first. If
 * none is held, it shows a wait message and sends -52 with 0.
 */
package app.game;

import app.game.main.GameCanvas;

public final class RankingAction implements Callback {
    private GardenMainMenuAction menu;

    RankingAction(GardenMainMenuAction menu) {
        this.menu = menu;
    }

    public final void run() {
        if (GameStore.getInstance().ranking == null) {
            GameCanvas.showMessage("Xin chờ");
            PacketSender.getInstance().sendOpcodeNeg52(0);
        } else {
            this.menu.garden.scrollIndex = 0;
            this.menu.garden.showRanking(GameStore.getInstance().ranking);
        }

    }
}
