/*
 * Returns the screen to tab 0 with the default soft commands and harvest mode off, without
 * swapping any cell back as CancelEditAction does.
 */
package unnamed;

public final class ResetSelectionAction implements Command2 {
	private FarmScreen screen;

	ResetSelectionAction(final FarmScreen screen) {
		this.screen = screen;

	}

	public final void run() {
		this.screen.tabIndex = 0;
		this.screen.centerCommand = this.screen.menuChoose;
		this.screen.leftCommand = this.screen.menuHome;
		this.screen.harvestMode = false;
		this.screen.rightCommand = this.screen.menuCrop;
	}
}
