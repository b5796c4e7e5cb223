package unnamed;

import main.AppState;

public final class RankingAction implements Command2 {
	private MainMenuAction3 menu;

	RankingAction(final MainMenuAction3 menu) {
		this.menu = menu;

	}

	public final void run() {
		// With no cached list, shows a message and requests it. Once the list is cached, execute
		// shows it as the first ranking.
		if (GameDataStore.getInstance().spareListT == null) {
			AppState.showMessage("Xin ch\u1edd");
			final PacketSender2 getInstance = PacketSender2.getInstance();
			getInstance.sendShortC(0);
			return;
		}
		(this.menu).screen.friendTab = 0;
		(this.menu).screen.onRanking(GameDataStore.getInstance().spareListT);
	}
}
