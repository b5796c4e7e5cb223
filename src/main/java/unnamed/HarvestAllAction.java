/*
 * Offers harvest-all. When findDecorations finds no cells, it shows a notice and stops; otherwise
 * it asks for confirmation, and accepting runs ConfirmHarvestAction.
 */
package unnamed;

import main.AppState;

public final class HarvestAllAction implements Command2 {
	private FarmScreen screen;

	HarvestAllAction(final FarmScreen screen) {
		this.screen = screen;

	}

	public final void run() {
		if (FarmScreen.findDecorations(this.screen.cropCells).size() <= 0) {
			AppState.showMessage("Ch\u01B0a c\u00F3 hoa \u0111\u1EBFn th\u1EDDi k\u1EF3 thu ho\u1EA1ch");
			return;
		}
		AppState.showMessage("Thu ho\u1EA1ch to\u00E0n b\u1ED9 m\u1EA5t 1 dina," + "b\u1EA1n c\u00F3 \u0111\u1ED3ng \u00FD kh"
				+ "\u00F4ng?", new ConfirmHarvestAction(this));
	}
}
