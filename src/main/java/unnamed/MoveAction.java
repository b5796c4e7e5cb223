package unnamed;

public final class MoveAction implements Command2 {
	private FarmScreen screen;

	MoveAction(final FarmScreen screen) {
		this.screen = screen;
	}

	/**
	 * Starts moving the selected decoration, as onMoveSelected does for a pot. handleInput sends the
	 * move once the decoration is put down elsewhere.
	 */
	public final void run() {
		this.screen.plantSlots[this.screen.selectedIndex[1]].selected = true;
		this.screen.harvestMode = true;
		this.screen.slotOffset = this.screen.selectedIndex[1];
		this.screen.leftCommand = null;
	}
}
