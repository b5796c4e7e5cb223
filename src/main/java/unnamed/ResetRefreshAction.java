package unnamed;

public final class ResetRefreshAction implements Command2 {
	ResetRefreshAction(final FarmScreen screen) {
		
	}

	/**
	 * Resets before reloading. The constructor argument is unused.
	 */
	public final void run() {
		FarmScreen.resetFarm();
		FarmScreen.reloadFarm();
	}
}
