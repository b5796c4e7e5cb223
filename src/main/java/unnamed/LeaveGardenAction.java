/*
 * Leaves a visited garden: it shows a wait message, clears the section and the visited friend,
 * then sends the player's kind with true.
 */
package unnamed;

import main.AppState;
import main.SkyGardenMidlet;

public final class LeaveGardenAction implements Command2 {
	private FarmScreen screen;

	LeaveGardenAction(final FarmScreen screen) {
		this.screen = screen;

	}

	public final void run() {
		AppState.showMessage("Xin ch\u1edd");
		GardenScreen.section = -1;
		this.screen.visitedFriend = null;
		final PacketSender2 getInstance = PacketSender2.getInstance();
		getInstance.sendIntBool(SkyGardenMidlet.player.kind, true);
	}
}
