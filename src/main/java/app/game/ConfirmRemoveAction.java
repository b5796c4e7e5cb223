/*
 * Confirmed removal: sends the cursor of the screen held by the parent RemoveTreeAction with -1,
 * then closes the dialog with goBack.
 */
package app.game;

import app.game.main.GameCanvas;

public final class ConfirmRemoveAction
        implements Action {
    private RemoveTreeAction action;

    ConfirmRemoveAction(RemoveTreeAction parent) {
        this.action = parent;
    }

    public final void run() {
        PacketSender.getInstance().sendOpcodeNeg88(this.action.screen.cursor, -1);
        GameCanvas.goBack();
    }
}
