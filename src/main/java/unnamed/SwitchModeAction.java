package unnamed;

public final class SwitchModeAction implements Command2 {
	private FarmScreen screen;

	SwitchModeAction(final FarmScreen screen) {
		this.screen = screen;

	}

	/**
	 * Runs the mode menu's command even when it is already current. Visiting screens get the back
	 * list, not the default.
	 */
	public final void run() {
		if (this.screen.currentMenu != FarmScreen.getMenu(this.screen)) {
			this.screen.currentMenu = FarmScreen.getMenu(this.screen);
		}
		FarmScreen.getMenu(this.screen).icon.run();
		if (!this.screen.visiting) {
			this.screen.activeList = FarmScreen.getDefaultList(this.screen);
			return;
		}
		this.screen.activeList = this.screen.menuBack;
	}
}
