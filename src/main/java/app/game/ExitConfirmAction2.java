/*
 * Runs after the exit prompt is confirmed. It hides the owning scene, flushes pending game-state
 * work and closes the dialog. It then empties and drops the store's three pending vectors and
 * closes the menu.
 */
package app.game;

import app.game.main.GameCanvas;

public final class ExitConfirmAction2 implements Callback {
    private ExitAction3 owner;

    ExitConfirmAction2(ExitAction3 exitAction) {
        this.owner = exitAction;
    }

    public final void run() {
        ExitAction3 exitAction;
        exitAction = owner;
        exitAction.menu.onHide();
        GameState.getInstance().flushPending();
        GameCanvas.dialogBox.close();
        GameStore.getInstance();
        // Each vector is emptied before its field is nulled. Any other holder of the same Vector
        // therefore sees it empty rather than still filled.
        GameStore.clearVector(GameStore.getInstance().type4Pending);
        GameStore.getInstance();
        GameStore.clearVector(GameStore.getInstance().type2Pending);
        GameStore.getInstance();
        GameStore.clearVector(GameStore.getInstance().type5Pending);
        GameStore.getInstance().type4Pending = null;
        GameStore.getInstance().type2Pending = null;
        GameStore.getInstance().type5Pending = null;
        GameCanvas.closeMenu();
    }
}
