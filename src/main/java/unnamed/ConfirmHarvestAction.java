/*
 * Confirm handler for harvest-all: it sends whether tab 0 is current, then closes the dialog; the
 * constructor argument is unused.
 */
package unnamed;

import main.AppState;

public final class ConfirmHarvestAction implements Command2 {
	ConfirmHarvestAction(final HarvestAllAction harvestAllAction) {
		
	}

	public final void run() {
		final PacketSender2 getInstance = PacketSender2.getInstance();
		getInstance.sendBool(GardenScreen.currentTab == 0);
		AppState.closeDialog();
	}
}
