/*
 * Confirm callback for the password input dialog: non-empty text is sent with opcode 10 along with
 * the static room and table ids, and the dialog closes either way.
 */
package app.game;

import app.game.main.GameCanvas;

public final class ConfirmPasswordAction
        implements Callback {
    ConfirmPasswordAction(SetPasswordAction paramSetPassword) {
    }

    public final void run() {
        if (!GameCanvas.inputDialog.textField.getText().equals("")) {
            PacketSender.getInstance().sendOpcode10(TableScreen.roomId, TableScreen.tableId, GameCanvas.inputDialog.textField.getText());
        }
        GameCanvas.hideDialog();

    }
}
