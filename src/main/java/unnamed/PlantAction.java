/*
 * Acts on the selected cell: it sends the tab flag, the owner id and the slot, then marks
 * confirmation pending; on tab 0 it first hides the cell's marker and plays effects above it.
 */
package unnamed;

public final class PlantAction implements Command2 {
	private FarmScreen screen;

	PlantAction(final FarmScreen screen) {
		this.screen = screen;

	}

	public final void run() {
		if (GardenScreen.currentTab == 0) {
			final int n;
			((BattleUnit) this.screen.cropCells[n = this.screen.selectedIndex[0]]).state.showMarker = false;
			final int n2 = this.screen.columnX[n % this.screen.columnCount];
			// The effects start 50 pixels above the row; the rain uses dropCount 10 and fallLimit
			// 60.
			final int n3 = this.screen.rowY[n / this.screen.columnCount] - 50;
			(new AnimatedEffect()).init(1, n2 + 10, n3);
			final RainEffect rainEffect;
			(rainEffect = new RainEffect()).dropCount = 10;
			rainEffect.fallLimit = 60;
			rainEffect.spawn(n2, n3);
		}
		final PacketSender2 getInstance = PacketSender2.getInstance();
		getInstance.sendBoolIntShort(GardenScreen.currentTab == 0, this.screen.ownerId, this.screen.selectedIndex[0]);
		// While this flag is set, TouchAction runs the water command at once when a marked crop at
		// stage -52 or -51 is touched.
		FarmScreen.setConfirmPending(this.screen, true);
	}
}
