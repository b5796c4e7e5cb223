/*
 * Sends the trimmed text of the shared input dialog to the kind of the first recipient, and of the
 * second one if present, then closes the dialog. Empty text shows a warning and keeps the dialog
 * open.
 */
package unnamed;

import main.AppState;

public final class SendMessageAction implements Command2 {
    private final StatCard[] recipients;

    SendMessageAction(ItemListScreen itemListScreen, StatCard[] recipients) {
        this.recipients = recipients;
    }

    @Override
    public final void run() {
        String lbl;
        if ((lbl = AppState.inputDialog.input.getText().trim()).length() > 0) {
            PacketSender2.getInstance().sendIntString(recipients[0].kind, lbl);
            
            if (recipients.length > 1) {
                PacketSender2.getInstance().sendIntString(recipients[1].kind, lbl);
            }
            AppState.closeDialog();
            return;
        }
        AppState.showMessage("Không được để trống!");
    }
}
