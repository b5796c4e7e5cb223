package unnamed;

import java.util.Vector;

import main.AppState;

public final class RecordAction implements Command2 {
	private FarmScreen screen;
	private final int tab;

	RecordAction(final FarmScreen screen) {
		this(screen, -1);
	}

	private RecordAction(final FarmScreen screen, final int tab) {
		this.screen = screen;
		this.tab = tab;
	}

	/**
	 * Without a tab it offers the three farm rankings and the list's close; with one it shows that
	 * ranking, asking the server only when it is not cached.
	 */
	public final void run() {
		if (this.tab < 0) {
			final Vector vector = new Vector();
			vector.addElement(new Label("C\u1ea5p \u0111\u1ed9", new RecordAction(this.screen, 0)));
			vector.addElement(new Label("\u0110\u1ecba ch\u1ee7", new RecordAction(this.screen, 1)));
			vector.addElement(new Label("\u0110\u1ea1i gia", new RecordAction(this.screen, 2)));
			// The rankings list has no other way back.
			vector.addElement(ItemListScreen.getInstance().closeButton);
			AppState.popupMenu.show(vector);
			return;
		}
		final Vector ranking = this.tab == 0 ? GameDataStore.getInstance().spareListT
				: this.tab == 1 ? GameDataStore.getInstance().spareListU : GameDataStore.getInstance().spareListV;
		if (ranking == null) {
			AppState.showWaiting("Xin ch\u1edd");
			PacketSender2.getInstance().sendShortC(this.tab);
			return;
		}
		this.screen.friendTab = this.tab;
		this.screen.onRanking(ranking);
	}
}
