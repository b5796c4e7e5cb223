/*
 * Reads the raise from the dialog's text field and rejects anything that does not parse as a
 * positive long. Like CallAction, it sends with sendLong3 on the first four turns and with
 * sendLong2 afterwards, then closes the dialog and removes the raise command.
 */
package unnamed;

import main.AppState;

public final class RaiseConfirmAction implements Command2 {

    RaiseConfirmAction(final RaiseAction raiseAction) {
        this.raiseAction = raiseAction;
    }

    public final void run() {
        final String trim = AppState.inputDialog.input.getText().trim();
        long bet = 0L;
        try {
            bet = Long.parseLong(trim);
        }
        catch (Exception ex) {
            AppState.showMessage("Không hợp lệ");
            return;
        }
        if (bet <= 0L) {
            AppState.showMessage("Không hợp lệ");
            return;
        }
        if (BetTable.getActionCount(this.raiseAction.table) < 4) {
            PacketSender2.getInstance().sendLong3(bet);
        }
        else {
            PacketSender2.getInstance().sendLong2(bet);
        }
        AppState.closeDialog();
        this.raiseAction.table.centerCommand = null;
    }

    private RaiseAction raiseAction;
}
