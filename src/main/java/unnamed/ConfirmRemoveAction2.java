/*
 * Confirm handler for removing a plant: it plays an effect above the selected cell, resets the
 * plant's body, sends the tab flag with slot -1, and closes the dialog.
 */
package unnamed;

import main.AppState;

public final class ConfirmRemoveAction2 implements Command2 {
	private RemovePlantAction2 action;
	private final BattleUnit plant;

	ConfirmRemoveAction2(final RemovePlantAction2 action, final BattleUnit plant) {
		this.action = action;
		this.plant = plant;

	}

	public final void run() {
		final int n;
		// The slot index splits into a column (index % columnCount) and a row (index /
		// columnCount); with 4 columns, slot 6 is column 2, row 1.
		final int n2 = (this.action).screen.columnX[(n = (this.action).screen.selectedIndex[0]) % (this.action).screen.columnCount];
		final int n3 = (this.action).screen.rowY[n / (this.action).screen.columnCount] - 40;
		(new AnimatedEffect()).init(0, n2 - 10, n3);
		this.plant.resetBody();
		final PacketSender2 getInstance = PacketSender2.getInstance();
		getInstance.sendBoolShorts2(GardenScreen.currentTab == 0, (this.action).screen.selectedIndex[0], -1);
		AppState.closeDialog();
	}
}
