package unnamed;

public final class CloseMenuAction2 implements Command2 {

	private MenuAction owner;

	CloseMenuAction2(MenuAction owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		MenuAction menu;
		menu = this.owner;
		// Leaves the garden screen for the main menu first, then tells the server the garden closed.
		menu.owner.onHide();

		PacketSender2.getInstance().sendEmptyT();
	}
}
