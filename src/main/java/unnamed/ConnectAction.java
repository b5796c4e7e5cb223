package unnamed;

public final class ConnectAction implements Command2 {
	ConnectAction(final FarmScreen screen) {
	}

	/**
	 * Sends a friend request to the player selected in the search results.
	 */
	public final void run() {
		final StatCard player = (StatCard) ItemListScreen.getInstance().getSelectedItem();
		if (player != null) {
			PacketSender2.getInstance().sendInt(player.kind);
		}
	}
}
