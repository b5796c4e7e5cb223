/*
 * Opens the raise slider from 1 up to the bankroll, with RaiseConfirmAction as its callback. It
 * starts at the table's bet, capped at the bankroll. A bankroll of zero or less shows a message
 * instead.
 */
package unnamed;

import main.AppState;

public final class RaiseAction implements Command2 {

    RaiseAction(final BetTable table) {
        this.table = table;
    }

    public final void run() {
        if (BetTable.getBankroll(this.table) <= 0L) {
            AppState.showMessage("Không thể tố");
            return;
        }
        long n = this.table.bet;
        if (n >= BetTable.getBankroll(this.table)) {
            n = BetTable.getBankroll(this.table);
        }
        AppState.inputDialog.showSlider("Tố bài", new RaiseConfirmAction(this), 1, 1, BetTable.getBankroll(this.table), (int)n, 100);
        AppState.inputDialog.show();
    }

    final BetTable table;
}
