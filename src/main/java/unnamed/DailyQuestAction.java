package unnamed;

import main.AppState;

public final class DailyQuestAction implements Command2 {
	DailyQuestAction(final FarmScreen screen) {
	}

	/**
	 * Asks for the daily quests, answered by -40.
	 */
	public final void run() {
		AppState.showWaiting("Xin ch\u1edd");
		PacketSender2.getInstance().sendEmptyI();
	}
}
