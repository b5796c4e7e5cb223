package unnamed;

import main.AppState;

public final class DetailAction implements Command2 {
	DetailAction(final FarmScreen screen) {
	}

	/**
	 * Asks for the picture of the gift selected in the list; -90 opens it.
	 */
	public final void run() {
		final Widget gift = ItemListScreen.getInstance().getSelectedItem();
		if (gift != null) {
			AppState.showWaiting("Xin ch\u1edd");
			PacketSender2.getInstance().sendShortO(gift.kind);
		}
	}
}
