package unnamed;

import main.AppState;

public final class VisitAction implements Command2 {
	VisitAction(final FarmScreen screen) {
	}

	/**
	 * Loads the garden of the player selected in the list. Section 0 makes the reply open the
	 * farm screen.
	 */
	public final void run() {
		final StatCard player = (StatCard) ItemListScreen.getInstance().getSelectedItem();
		if (player == null) {
			return;
		}
		AppState.showWaiting("Xin ch\u1edd");
		GardenScreen.section = 0;
		PacketSender2.getInstance().sendIntBool(player.kind, true);
	}
}
