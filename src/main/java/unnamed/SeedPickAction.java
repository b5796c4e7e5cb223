/*
 * Sends the picked seed: whether tab 0 is current, the first selected index and the seed's kind.
 */
package unnamed;

public final class SeedPickAction implements Command2 {
	private SeedMenuAction menu;
	private final ItemTooltip plant;

	SeedPickAction(final SeedMenuAction menu, final ItemTooltip plant) {
		this.menu = menu;
		this.plant = plant;

	}

	public final void run() {
		final PacketSender2 getInstance = PacketSender2.getInstance();
		getInstance.sendBoolShorts(GardenScreen.currentTab == 0, (this.menu).screen.selectedIndex[0], this.plant.kind);
	}
}
