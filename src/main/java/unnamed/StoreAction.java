package unnamed;

public final class StoreAction implements Command2 {
	private FarmScreen screen;

	StoreAction(final FarmScreen screen) {
		this.screen = screen;
	}

	/**
	 * Takes the empty pot of the selected cell back to storage: pot -1, as the decoration's
	 * "C\u1ea5t v\u00e0o kho" sends plot -1.
	 */
	public final void run() {
		final int cell = this.screen.selectedIndex[0];
		PacketSender2.getInstance().sendBoolShortsInt(GardenScreen.currentTab == 0, cell, -1,
				this.screen.cropCells[cell].durationMinutes);
	}
}
