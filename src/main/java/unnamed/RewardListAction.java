/*
 * Shows a waiting dialog, then sends sendShortC with the value 200.
 */
package unnamed;

import main.AppState;

public final class RewardListAction implements Command2 {

	RewardListAction(RewardMenuAction menu) {
	}

	public final void run() {
		AppState.showWaiting("Xin chờ");
		PacketSender2.getInstance().sendShortC(200);
	}
}
