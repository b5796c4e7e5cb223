/*
 * Leaves the current edit. If a harvest-mode move is under way on tab 0, it swaps the crop cell
 * back and clears its selection. It then restores the default soft commands, resets the remembered
 * values to -1 and clears the pending flag.
 */
package unnamed;

public final class CancelEditAction implements Command2 {
	private FarmScreen screen;

	CancelEditAction(final FarmScreen screen) {
		this.screen = screen;

	}

	public final void run() {
		if (this.screen.harvestMode && this.screen.tabIndex == 0) {
			FarmScreen.swapCells(this.screen.cropCells, this.screen.selectedIndex[this.screen.tabIndex],
					this.screen.slotOffset);
			this.screen.cropCells[this.screen.slotOffset].selected = false;
			this.screen.harvestMode = false;
		}
		this.screen.leftCommand = this.screen.menuHome;
		this.screen.rightCommand = this.screen.menuCrop;
		this.screen.centerCommand = this.screen.menuChoose;
		FarmScreen.resetLastCheckedFriend(this.screen, -1);
		FarmScreen.resetLastCheckedSlot(this.screen, -1);
		FarmScreen.setConfirmPending(this.screen, false);
	}
}
