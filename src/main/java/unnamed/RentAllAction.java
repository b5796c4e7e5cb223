/*
 * Offers collect-all. When findWithBubbles finds no cells, it shows a notice and stops; otherwise
 * it asks for confirmation, and ConfirmRentAction sends the request.
 */
package unnamed;

import main.AppState;

public final class RentAllAction implements Command2 {
	private FarmScreen screen;

	RentAllAction(final FarmScreen screen) {
		this.screen = screen;

	}

	public final void run() {
		if (FarmScreen.findWithBubbles(this.screen.cropCells).size() <= 0) {
			AppState.showMessage("Ch\u01B0a c\u00F3 ti\u1EC1n \u0111\u1EC3 l\u01B0\u1EE3m");
			return;
		}
		AppState.showMessage("L\u01B0\u1EE3m ti\u1EC1n to\u00E0n b\u1ED9 s\u1EBD m\u1EA5t "
				+ "1 Dina,b\u1EA1n c\u00F3 \u0111\u1ED3ng \u00FD kh\u00F4ng?", new ConfirmRentAction(this));
	}
}
