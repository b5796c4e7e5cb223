/*
 * Confirmation for the partner-name prompt. It trims the name, rejects empty or over-15-character
 * input, and otherwise sends the marriage request and closes the menu.
 */
package app.game;

import app.game.main.GameCanvas;

public final class NameInputAction implements Callback {
	NameInputAction(GardenAction garden) {
	}

	public final void run() {
		final String name;
		if ((name = GameCanvas.inputDialog.textField.getText().trim()).length() > 0) {
			if (name.length() > 15) {
				GameCanvas.showError("Tên người đùng quá dài");
				// Every exit path resets the field's limit to 50, undoing the 15 set by
				// GardenAction before the shared dialog is reused.
				GameCanvas.inputDialog.textField.setMaxLength(50);
				return;
			}
			GameState.getInstance().sendOpcodeNeg111((byte) 0, name, true);
			GameCanvas.inputDialog.textField.setMaxLength(50);
			GameCanvas.closeMenu();
		} else {
			GameCanvas.showError("Không được để trống!");
			GameCanvas.inputDialog.textField.setMaxLength(50);
		}
	}
}
