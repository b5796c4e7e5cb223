package unnamed;

public final class RescueAction implements Command2 {
	RescueAction(final FarmScreen screen, final int index) {
	}

	/**
	 * Asks for the relief offered once the day's quests are done (-57).
	 */
	public final void run() {
		PacketSender2.getInstance().sendEmptyG();
	}
}
