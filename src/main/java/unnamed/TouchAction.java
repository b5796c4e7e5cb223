/*
 * Decides what touching the selected crop cell does, using the cell's kind, its state and whether
 * the screen's owner is the player. Some branches act at once, by sending a request or running a
 * menu command. Other branches collect commands into a vector, and the popup shows only when that
 * vector is non-empty. The current tab picks which entry list is used and sets the flag sent with
 * each request.
 */
package unnamed;

import main.AppState;
import java.util.Vector;

import main.SkyGardenMidlet;

public final class TouchAction implements Command2 {
	private FarmScreen screen;

	TouchAction(final FarmScreen screen) {
		this.screen = screen;

	}

	public final void run() {
		// The cast requires the cell at the selected index to be a BattleUnit.
		final BattleUnit bodyUnit = (BattleUnit) this.screen.cropCells[this.screen.selectedIndex[0]];
		final Vector vector = new Vector();
		// Empty cell (kind -1) on the player's own farm. If buildItemList returns true, handling
		// ends here.
		if (bodyUnit.kind == -1 && this.screen.ownerId == SkyGardenMidlet.player.kind) {
			// On false, any entries buildItemList put into the vector fall through to the popup
			// check at the end.
			if (this.screen.buildItemList(FarmScreen.getLastCheckedSlot(this.screen), vector, this.screen.selectedIndex[0])) {
				return;
			}
		} else if (bodyUnit.state.kind == -1 && this.screen.ownerId == SkyGardenMidlet.player.kind) {
			// A remembered value other than -1 is reused: a positive total from sumCounts sends
			// the request directly with that value, otherwise the value is reset and the more
			// command runs.
			if (FarmScreen.getLastCheckedFriend(this.screen) != -1) {
				GameDataStore.getInstance();
				int n;
				if ((n = GameDataStore.sumCounts(FarmScreen.getLastCheckedFriend(this.screen),
						(GardenScreen.currentTab == 0) ? GameDataStore.getInstance().typeZeroEntries
								: GameDataStore.getInstance().secondTypeZeroEntries)) > 0) {
					final PacketSender2 getInstance = PacketSender2.getInstance();
					getInstance.sendBoolShorts2(GardenScreen.currentTab == 0, this.screen.selectedIndex[0],
							FarmScreen.getLastCheckedFriend(this.screen));
					return;
				}
				FarmScreen.resetLastCheckedFriend(this.screen, -1);
				FarmScreen.getMenuMore(this.screen).icon.run();
			} else {
				// With nothing remembered, four commands are offered in order: more, store, sell
				// and misc.
				vector.addElement(FarmScreen.getMenuMore(this.screen));
				vector.addElement(FarmScreen.getMenuStore(this.screen));
				vector.addElement(FarmScreen.getMenuSell(this.screen));
				vector.addElement(FarmScreen.getMenuMisc(this.screen));
			}
		} else if (bodyUnit.state.kind >= 0) {
			if (this.screen.ownerId == SkyGardenMidlet.player.kind) {
				// Stages -52 to -49 each get their own response; any other stage adds nothing, so
				// no popup shows.
				switch (bodyUnit.state.stage) {
					case -52: {
						if (bodyUnit.state.showMarker) {
							// While watering is pending, a dry crop is watered at once instead of
							// offering a menu.
							if (FarmScreen.isConfirmPending(this.screen)) {
								FarmScreen.getMenuWaterCrop(this.screen).icon.run();
								return;
							}
							// With baseTime 30 the limit is 60 / 3 = 20, so timeLeft up to 20 leaves
							// out the fertiliser item.
							if (bodyUnit.state.timeLeft <= (bodyUnit.state.baseTime << 1) / 3) {
								vector.addElement(FarmScreen.getMenuWaterCrop(this.screen));
								vector.addElement(FarmScreen.getMenuTill(this.screen));
								break;
							}
							vector.addElement(FarmScreen.getMenuWaterCrop(this.screen));
							vector.addElement(FarmScreen.getMenuFertilize(this.screen));
							vector.addElement(FarmScreen.getMenuTill(this.screen));
							break;
						} else {
							// The same two-thirds threshold applies when no marker shows, only
							// without the water entry.
							if (bodyUnit.state.timeLeft <= (bodyUnit.state.baseTime << 1) / 3) {
								vector.addElement(FarmScreen.getMenuTill(this.screen));
								break;
							}
							vector.addElement(FarmScreen.getMenuFertilize(this.screen));
							vector.addElement(FarmScreen.getMenuTill(this.screen));
							break;
						}
					}
					// Stage -51 offers water only while the marker shows, and the same pending
					// shortcut applies.
					case -51: {
						if (bodyUnit.state.showMarker) {
							if (FarmScreen.isConfirmPending(this.screen)) {
								FarmScreen.getMenuWaterCrop(this.screen).icon.run();
								return;
							}
							vector.addElement(FarmScreen.getMenuWaterCrop(this.screen));
						}
						// Collecting coins and catching worms are offered only on tab 0.
						if (GardenScreen.currentTab == 0) {
							vector.addElement(FarmScreen.getMenuLoan(this.screen));
							vector.addElement(FarmScreen.getMenuCut(this.screen));
						}
						vector.addElement(FarmScreen.getMenuTill(this.screen));
						break;
					}
					// Stage -50 sends the tab flag and slot directly and leaves the vector empty.
					case -50: {
						final PacketSender2 getInstance2 = PacketSender2.getInstance();
						getInstance2.sendBoolShort(GardenScreen.currentTab == 0,
								this.screen.selectedIndex[0]);
						break;
					}
					// Stage -49 runs the till command at once and leaves the vector empty.
					case -49: {
						FarmScreen.getMenuTill(this.screen).icon.run();
						break;
					}
				}
			} else {
				// On another owner's farm: collecting needs coins, and catching needs a worm and a
				// stage other than -50. Stage -52 offers only the farm menu.
				if (bodyUnit.state.stage != -52) {
					if (bodyUnit.hasBubbles()) {
						vector.addElement(FarmScreen.getMenuLoan(this.screen));
					}
					if (bodyUnit.state.isStolen && bodyUnit.state.stage != -50) {
						vector.addElement(FarmScreen.getMenuCut(this.screen));
					}
				}
				// The farm command is always added here, so on another owner's farm the popup
				// always shows.
				vector.addElement(this.screen.menuFarm);
			}
		} else {
			// Reached when the state kind is negative and neither own-farm case above matched;
			// only the farm command is offered.
			vector.addElement(this.screen.menuFarm);
		}
		// Branches that acted directly either returned or left the vector empty, so no popup
		// follows them.
		if (vector.size() > 0) {
			AppState.popupMenu.show(vector);
		}
	}
}
