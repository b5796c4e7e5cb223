/*
 * Shows a waiting dialog, then sends PacketSender2's empty L packet.
 */
package unnamed;

import main.AppState;

public final class RewardDetailAction implements Command2 {

	RewardDetailAction(RewardMenuAction menu) {
	}

	public final void run() {
		AppState.showWaiting("Xin chờ");
		PacketSender2.getInstance().sendEmptyL();
	}
}
