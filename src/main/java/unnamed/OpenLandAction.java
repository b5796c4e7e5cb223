package unnamed;

public final class OpenLandAction implements Command2 {
	private FarmScreen screen;

	OpenLandAction(final FarmScreen screen) {
		this.screen = screen;
	}

	/**
	 * Adds the cloud floor just opened.
	 */
	public final void run() {
		this.screen.addRow();
	}
}
