package unnamed;

public final class QuestAcceptedAction implements Command2 {
	QuestAcceptedAction(final FarmScreen screen, final int questId, final int questType) {
	}

	/**
	 * Shows the daily quests again, now with the one taken.
	 */
	public final void run() {
		PacketSender2.getInstance().sendEmptyI();
	}
}
