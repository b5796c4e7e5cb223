/*
 * Returns the tab bar to its first tab. It marks the tabs changed, activates only the first tab,
 * and takes that tab's command as the right command. It then orders the first two tabs and opens
 * the section.
 */
package unnamed;

public final class ResetBoardAction implements Command2 {
	private GardenScreen screen;

	ResetBoardAction(GardenScreen screen) {
		this.screen = screen;
	}

	@Override
	public final void run() {
		GardenScreen screen = this.screen;
		screen.tabsChanged = true;
		screen.thirdTab.active = false;
		screen.secondTab.active = false;
		screen.firstTab.active = true;

		screen.rightCommand = this.screen.firstTab.command;

		// Swaps the orders so that firstTab.order is never below secondTab.order. For example,
		// orders 1 and 2 become 2 and 1.
		if (this.screen.firstTab.order < this.screen.secondTab.order) {
			int temp = this.screen.secondTab.order;
			this.screen.secondTab.order = this.screen.firstTab.order;
			this.screen.firstTab.order = temp;
		}
		GardenScreen.openSection();
	}
}
