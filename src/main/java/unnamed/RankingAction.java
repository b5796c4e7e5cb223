package unnamed;

import main.AppState;

public final class RankingAction implements Command2 {
	private MainMenuAction3 menu;

	RankingAction(final MainMenuAction3 menu) {
		this.menu = menu;

	}

	public final void run() {
		// With no cached list, shows a message and requests it. Once the list is cached, execute
		// loads it from index 0.
		if (GameDataStore.getInstance().spareListT == null) {
			AppState.showMessage("Xin ch\u1edd");
			final PacketSender2 getInstance = PacketSender2.getInstance();
			getInstance.sendShortC(0);
			return;
		}
		(this.menu).screen.menuIndex = 0;
		(this.menu).screen.loadList(GameDataStore.getInstance().spareListT);
	}
}
