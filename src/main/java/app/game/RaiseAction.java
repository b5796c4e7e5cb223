/*
 * Alerts when the raise limit is not positive. Otherwise it opens an input box capped at the
 * limit, defaulting to the lesser of balance and limit. For example, balance 500 and limit 300
 * give 300.
 */
package app.game;

import app.game.main.GameCanvas;

public final class RaiseAction implements Action {
	final GameTable table;

	RaiseAction(GameTable table) {
		this.table = table;
	}

	public final void run() {
		if (GameTable.getRaiseLimit(this.table) <= 0L) {
			GameCanvas.showAlert("Không thể tố");
		} else {
			long amount = this.table.balance >= GameTable.getRaiseLimit(this.table) ? GameTable.getRaiseLimit(this.table) : this.table.balance;
			GameCanvas.inputBox.open("Tố bài", new RaiseConfirm(this), 1, 1, GameTable.getRaiseLimit(this.table), (int) amount, 100);
			GameCanvas.inputBox.show();
		}

	}
}
