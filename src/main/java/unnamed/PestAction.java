package unnamed;

public final class PestAction implements Command2 {
	private FarmScreen screen;

	PestAction(final FarmScreen screen) {
		this.screen = screen;
	}

	/**
	 * Catches the worm on the selected cell of the garden shown, which may be a friend's.
	 */
	public final void run() {
		PacketSender2.getInstance().sendIntShort(this.screen.ownerId, this.screen.selectedIndex[0]);
	}
}
