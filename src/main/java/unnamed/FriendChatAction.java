package unnamed;

public final class FriendChatAction implements Command2 {
	FriendChatAction(final FarmScreen screen) {
	}

	/**
	 * Opens the message input for the friend selected in the list.
	 */
	public final void run() {
		final StatCard friend = (StatCard) ItemListScreen.getInstance().getSelectedItem();
		if (friend != null) {
			ItemListScreen.getInstance().confirmSend(new StatCard[] { friend });
		}
	}
}
