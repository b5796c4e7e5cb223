/*
 * Leaves the battle screen by hiding the menu, reopening the screen host and showing the Scene
 * singleton.
 */
package app.game;

import app.game.main.GameCanvas;

public final class ExitGameAction
        implements Action {
    ExitGameAction(BattleScreen2 screen) {
    }

    public final void run() {
        GameCanvas.menu.visible = false;
        GameCanvas.screenHost.closed = false;
        Scene.getInstance().show();
    }
}
