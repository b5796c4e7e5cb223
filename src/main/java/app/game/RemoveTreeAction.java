/*
 * Asks for confirmation before destroying the plant; ConfirmRemoveAction sends the request if the
 * player agrees.
 */
package app.game;

import app.game.main.GameCanvas;

public final class RemoveTreeAction
        implements Action {
    final BattleScreen2 screen;

    RemoveTreeAction(BattleScreen2 screen) {
        this.screen = screen;
    }

    public final void run() {
        GameCanvas.showConfirm("Bạn có muốn phá cây trồng", new ConfirmRemoveAction(this));
    }
}
