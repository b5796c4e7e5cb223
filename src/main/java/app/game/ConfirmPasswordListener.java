/*
 * Sends the join request for the bench chosen in ConfirmEntryListener with the password typed into
 * the dialog, then records that bench as the current table.
 */
package app.game;

import app.game.main.GameCanvas;

public final class ConfirmPasswordListener implements Callback {
    private final Bench entry;

    ConfirmPasswordListener(ConfirmEntryListener confirmEntryListener, Bench entry) {
        this.entry = entry;
    }

    @Override
    public final void run() {
        PacketSender.getInstance().sendOpcode92(this.entry.id, GameCanvas.dialog.input.getText(), false);
        GameCanvas.showWait("Xin ch\u1edd");
        TableScreen.tableId = this.entry.id;
    }
}
