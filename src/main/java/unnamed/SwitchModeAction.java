/*
 * Makes the action menu the right command and runs its command. It then sets the centre command to
 * return on the player's own garden, or to back while visiting.
 */
package unnamed;

public final class SwitchModeAction implements Command2 {
	private FarmScreen screen;

	SwitchModeAction(final FarmScreen screen) {
		this.screen = screen;

	}

	public final void run() {
		if (this.screen.rightCommand != FarmScreen.getMenuAction(this.screen)) {
			this.screen.rightCommand = FarmScreen.getMenuAction(this.screen);
		}
		FarmScreen.getMenuAction(this.screen).icon.run();
		if (!this.screen.visiting) {
			this.screen.centerCommand = FarmScreen.getMenuReturn(this.screen);
			return;
		}
		this.screen.centerCommand = this.screen.menuBack;
	}
}
