/*
 * Confirm handler for water-all: it sends whether tab 0 is current, then closes the dialog; the
 * constructor argument is unused.
 */
package unnamed;

import main.AppState;

public final class ConfirmWaterAction implements Command2 {
	ConfirmWaterAction(final WaterAllAction waterAllAction) {
		
	}

	public final void run() {
		final PacketSender2 getInstance = PacketSender2.getInstance();
		getInstance.sendBool2(GardenScreen.currentTab == 0);
		AppState.closeDialog();
	}
}
