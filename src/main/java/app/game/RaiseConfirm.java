/*
 * Parses the trimmed input and alerts on anything that is not a positive number. Before the local
 * player's fourth turn it sends opcode 115, otherwise opcode 118, then refreshes and clears the
 * main command.
 */
package app.game;

import app.game.main.GameCanvas;

public final class RaiseConfirm implements Action {
	private RaiseAction raiseAction;

	RaiseConfirm(RaiseAction raiseAction) {
		this.raiseAction = raiseAction;
	}

	public final void run() {
		String text = GameCanvas.inputBox.field.getText().trim();

		long amount;
		try {
			amount = Long.parseLong(text);
		} catch (Exception e) {
			GameCanvas.showAlert("Không hợp lệ");
			return;
		}

		if (amount <= 0L) {
			GameCanvas.showAlert("Không hợp lệ");
		} else {
			if (GameTable.getTurnCount(this.raiseAction.table) < 4) {
				GameState.getInstance().sendOpcode115(amount);
			} else {
				GameState.getInstance().sendOpcode118(amount);
			}

			GameCanvas.refresh();
			this.raiseAction.table.menuCommand = null;
		}
	}
}
