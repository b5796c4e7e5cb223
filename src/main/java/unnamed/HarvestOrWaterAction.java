package unnamed;

public final class HarvestOrWaterAction implements Command2 {
	private FarmScreen screen;
	private final boolean harvest;
	private final Plot plant;

	HarvestOrWaterAction(final FarmScreen screen, final boolean harvest, final Plot plant) {
		this.screen = screen;
		this.harvest = harvest;
		this.plant = plant;

	}

	/**
	 * Puts the chosen decoration out: a cloud-floor one (harvest set) on the selected row, -102,
	 * and any other on the selected plot, -18. Both send the tab flag, the id and its start time.
	 */
	public final void run() {
		if (this.harvest) {
			final PacketSender2 getInstance = PacketSender2.getInstance();
			getInstance.sendBoolByteIntInt(GardenScreen.currentTab == 0, this.screen.selectedIndex[2], this.plant.kind,
					this.plant.durationMinutes);
			return;
		}
		final PacketSender2 getInstance2 = PacketSender2.getInstance();
		getInstance2.sendBoolShortsInt2(GardenScreen.currentTab == 0, this.screen.selectedIndex[1], this.plant.kind,
				this.plant.durationMinutes);
	}
}
