package unnamed;

public final class ResetRefreshAction implements Command2 {
	ResetRefreshAction(final FarmScreen screen) {
		
	}

	/**
	 * Opens the player's own profile. The constructor argument is unused.
	 */
	public final void run() {
		FarmScreen.getInstance();
		FarmScreen.openFriendScreen();
	}
}
