package unnamed;

public final class DecorateListAction implements Command2 {
	private FarmScreen screen;

	DecorateListAction(final FarmScreen screen) {
		this.screen = screen;
	}

	/**
	 * Lists the stored decorations that go on a plot, for the empty plot selected.
	 */
	public final void run() {
		FarmScreen.populateItems(this.screen, false);
	}
}
