/*
 * Confirm callback for the message composer: it reads the trimmed text from the shared quantity
 * dialog and sends it to the first recipient card and, when present, the second.
 */
package app.game;

import app.game.main.GameCanvas;

public final class MessageSendAction implements Callback {
    private final CharacterCard[] recipients;

    MessageSendAction(final ListScreen2 listScreen2, final CharacterCard[] recipients) {
        this.recipients = recipients;
    }

    @Override
    public final void run() {
        final String text;
        // Blank or whitespace-only text sends nothing and keeps the dialog open with a warning.
        // Otherwise the dialog is popped once sending finishes.
        if ((text = GameCanvas.quantityDialog.valueField.getText().trim()).length() > 0) {
            GameState.getInstance().sendOpcodeNeg34(this.recipients[0].assetId, text);
            if (this.recipients.length > 1) {
                GameState.getInstance().sendOpcodeNeg34(this.recipients[1].assetId, text);
            }
            GameCanvas.popScreen();
            return;
        }
        GameCanvas.showMessage("Không được để trống!");
    }
}
