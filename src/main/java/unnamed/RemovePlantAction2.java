/*
 * Removes the selected plant. A cell at stage -49 is cleared at once with an effect and a request
 * with slot -1. Any other stage asks first, and ConfirmRemoveAction2 then repeats the same steps.
 */
package unnamed;

import main.AppState;

public final class RemovePlantAction2 implements Command2 {
	final FarmScreen screen;

	RemovePlantAction2(final FarmScreen screen) {
		this.screen = screen;

	}

	public final void run() {
		final BattleUnit bodyUnit;
		if ((bodyUnit = (BattleUnit) this.screen.cropCells[this.screen.selectedIndex[0]]).state.stage == -49) {
			final int n;
			final int n2 = this.screen.columnX[(n = this.screen.selectedIndex[0]) % this.screen.columnCount];
			// The effect starts 40 pixels above the row and 10 left of the column.
			final int n3 = this.screen.rowY[n / this.screen.columnCount] - 40;
			(new AnimatedEffect()).init(0, n2 - 10, n3);
			bodyUnit.resetBody();
			final PacketSender2 getInstance = PacketSender2.getInstance();
			getInstance.sendBoolShorts2(GardenScreen.currentTab == 0, this.screen.selectedIndex[0], -1);
		} else {
			AppState.showMessage("B\u1EA1n c\u00F3 mu\u1ED1n ph\u00E1 c\u00E2y tr\u1ED3ng",
					new ConfirmRemoveAction2(this, bodyUnit));
		}
	}
}
