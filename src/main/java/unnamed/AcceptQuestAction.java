package unnamed;

import main.AppState;

public final class AcceptQuestAction implements Command2 {
	AcceptQuestAction(final FarmScreen screen, final int questId, final int questType) {
	}

	/**
	 * Takes the daily quest shown, answered by -41.
	 */
	public final void run() {
		AppState.showWaiting("Xin ch\u1edd");
		PacketSender2.getInstance().sendEmptyF();
	}
}
