package unnamed;

import main.AppState;
import java.util.Vector;

import main.SkyGardenMidlet;

public final class TouchAction implements Command2 {
	private FarmScreen screen;

	TouchAction(final FarmScreen screen) {
		this.screen = screen;

	}

	/**
	 * Decides what a tap on the selected cell does: run a command, send a packet, or show a menu.
	 * An empty menu shows nothing.
	 */
	public final void run() {
		// Assumes the cell at selectedIndex[0] is a BattleUnit. Any other type throws
		// ClassCastException.
		final BattleUnit bodyUnit = (BattleUnit) this.screen.cropCells[this.screen.selectedIndex[0]];
		final Vector vector = new Vector();
		// Empty cell (kind -1) on the player's own farm. If fillActions returns true, handling
		// ends here.
		if (bodyUnit.kind == -1 && this.screen.ownerId == SkyGardenMidlet.player.userId) {
			if (this.screen.fillActions(FarmScreen.getCropSlots(this.screen), vector, this.screen.selectedIndex[0])) {
				return;
			}
		} else if (bodyUnit.state.kind == -1 && this.screen.ownerId == SkyGardenMidlet.player.userId) {
			if (FarmScreen.getFreeSlot(this.screen) != -1) {
				GameDataStore.getInstance();
				int n;
				if ((n = GameDataStore.sumCounts(FarmScreen.getFreeSlot(this.screen),
						(GardenScreen.currentTab == 0) ? GameDataStore.getInstance().typeZeroEntries
								: GameDataStore.getInstance().secondTypeZeroEntries)) > 0) {
					final PacketSender2 getInstance = PacketSender2.getInstance();
					getInstance.sendBoolShorts2(GardenScreen.currentTab == 0, this.screen.selectedIndex[0],
							FarmScreen.getFreeSlot(this.screen));
					return;
				}
				FarmScreen.setPlantSlot(this.screen, -1);
				FarmScreen.getRemoveItem(this.screen).icon.run();
			} else {
				vector.addElement(FarmScreen.getRemoveItem(this.screen));
				vector.addElement(FarmScreen.getMoveItem(this.screen));
				vector.addElement(FarmScreen.getDigItem(this.screen));
				vector.addElement(FarmScreen.getWaterItem(this.screen));
			}
		} else if (bodyUnit.state.kind >= 0) {
			if (this.screen.ownerId == SkyGardenMidlet.player.userId) {
				switch (bodyUnit.state.type) {
					case -52: {
						if (bodyUnit.state.ready) {
							// A hungry crop runs harvest at once instead of offering a menu.
							if (FarmScreen.isHungryCrop(this.screen)) {
								FarmScreen.getHarvestItem(this.screen).icon.run();
								return;
							}
							// With maxProgress 30 the limit is 60 / 3 = 20, so progress up to 20
							// leaves out the plant item.
							if (bodyUnit.state.progress <= (bodyUnit.state.maxProgress << 1) / 3) {
								vector.addElement(FarmScreen.getHarvestItem(this.screen));
								vector.addElement(FarmScreen.getCutItem(this.screen));
								break;
							}
							vector.addElement(FarmScreen.getHarvestItem(this.screen));
							vector.addElement(FarmScreen.getPlantItem(this.screen));
							vector.addElement(FarmScreen.getCutItem(this.screen));
							break;
						} else {
							if (bodyUnit.state.progress <= (bodyUnit.state.maxProgress << 1) / 3) {
								vector.addElement(FarmScreen.getCutItem(this.screen));
								break;
							}
							vector.addElement(FarmScreen.getPlantItem(this.screen));
							vector.addElement(FarmScreen.getCutItem(this.screen));
							break;
						}
					}
					case -51: {
						if (bodyUnit.state.ready) {
							if (FarmScreen.isHungryCrop(this.screen)) {
								FarmScreen.getHarvestItem(this.screen).icon.run();
								return;
							}
							vector.addElement(FarmScreen.getHarvestItem(this.screen));
						}
						// Store and sell are offered only on tab 0.
						if (GardenScreen.currentTab == 0) {
							vector.addElement(FarmScreen.getStoreInItem(this.screen));
							vector.addElement(FarmScreen.getSellInItem(this.screen));
						}
						vector.addElement(FarmScreen.getCutItem(this.screen));
						break;
					}
					case -50: {
						final PacketSender2 getInstance2 = PacketSender2.getInstance();
						getInstance2.sendBoolByteShortOptByte(GardenScreen.currentTab == 0,
								this.screen.selectedIndex[0]);
						break;
					}
					case -49: {
						FarmScreen.getCutItem(this.screen).icon.run();
						break;
					}
				}
			} else {
				// On another owner's farm: store needs bubbles, and sell needs rentable and a type
				// other than -50. Type -52 offers only the farm menu.
				if (bodyUnit.state.type != -52) {
					if (bodyUnit.hasBubbles()) {
						vector.addElement(FarmScreen.getStoreInItem(this.screen));
					}
					if (bodyUnit.state.rentable && bodyUnit.state.type != -50) {
						vector.addElement(FarmScreen.getSellInItem(this.screen));
					}
				}
				vector.addElement(this.screen.menuFarm);
			}
		} else {
			// Reached only when the state kind is negative but the unit kind is not -1, or the
			// owner differs.
			vector.addElement(this.screen.menuFarm);
		}
		if (vector.size() > 0) {
			AppState.popupMenu.show(vector);
		}
	}
}
