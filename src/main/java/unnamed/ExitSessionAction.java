/*
 * Confirms leaving the reward screen: it sends true, marks the screen confirmed, removes its
 * centre command and closes the dialog.
 */
package unnamed;

import main.AppState;

public final class ExitSessionAction implements Command2 {
	private RewardScreen2 screen;

	ExitSessionAction(final RewardScreen2 screen) {
		this.screen = screen;

	}

	public final void run() {
		final PacketSender2 getInstance = PacketSender2.getInstance();
		getInstance.sendBool3(true);
		RewardScreen2.setConfirmed(this.screen, true);
		this.screen.centerCommand = null;
		AppState.closeDialog();
	}
}
