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
	 * Both branches send the tab flag and the plot grid position. Harvest sends selectedIndex[2]
	 * and the other branch sends selectedIndex[1].
	 */
	public final void run() {
		if (this.harvest) {
			final PacketSender2 getInstance = PacketSender2.getInstance();
			getInstance.sendBoolShortsInt2(GardenScreen.currentTab == 0, this.screen.selectedIndex[2], this.plant.gridX,
					this.plant.gridY);
			return;
		}
		final PacketSender2 getInstance2 = PacketSender2.getInstance();
		getInstance2.sendBoolShortsInt(GardenScreen.currentTab == 0, this.screen.selectedIndex[1], this.plant.gridX,
				this.plant.gridY);
	}
}
