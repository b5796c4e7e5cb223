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
		// Closes the garden screen first, then tells the server the garden closed.
		menu.owner.close();

		PacketSender2.getInstance().sendCloseGarden();
	}
}
