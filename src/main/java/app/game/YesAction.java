/*
 * "Yes" answer to the support item question: switches the battle screen to mode 2 and closes the
 * dialog.
 */
package app.game;

import app.game.main.GameCanvas;

public final class YesAction implements Action {
    YesAction(BattleScreen2 screen) {
    }

    public final void run() {
        BattleScreen2.getInstance().setMode(2);
        GameCanvas.goBack();
    }
}
