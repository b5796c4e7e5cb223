package unnamed;

public final class LoanAction implements Command2 {
	private FarmScreen screen;

	LoanAction(final FarmScreen screen) {
		this.screen = screen;
	}

	/**
	 * Collects the coins of the selected cell of the garden shown.
	 */
	public final void run() {
		PacketSender2.getInstance().sendIntShort2(this.screen.ownerId, this.screen.selectedIndex[0]);
	}
}
