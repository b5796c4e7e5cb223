package unnamed;

import java.util.Vector;

import main.AppState;

/**
 * The love garden's couples ("Bạn bè", "Ngẫu nhiên", "Khác"), one list per tab; keys 4 and 6 change
 * the tab. The rows offer the same Menu and Chat as the couple rankings. "Khác" asks for a name:
 * the -115 answer to it fills that tab while pendingTabs is set.
 */
public final class TabbedListScreen extends ItemListScreen {
	public static boolean pendingTabs;
	private static TabbedListScreen instance;
	private Vector[] tabs;
	private String[] titles;
	private int tab;
	private byte kind;
	private Label menuCommand;
	private Label chatCommand;

	public static TabbedListScreen getInstance() {
		if (instance == null) {
			instance = new TabbedListScreen();
		}
		return instance;
	}

	private TabbedListScreen() {
		menuCommand = new Label("Menu", new SocialMenuAction(PacketHandler.getInstance()));
		chatCommand = new Label("Chat", new ConfirmPairAction(PacketHandler.getInstance()));
	}

	public final void setTabs(Vector[] tabs) {
		this.tabs = tabs;
	}

	/** Whose lists these are: 1 the love garden's couples (-115), 2 the battle garden's players (-94). */
	public final void setTitles(String[] titles, byte kind) {
		this.titles = titles;
		this.kind = kind;
		selectTab(0);
	}

	/** Opening over this screen itself would drop the screen to go back to, so it is kept. */
	private void selectTab(int index) {
		Screen2 back = previousScreen;
		tab = index;
		setItems(tabs[index]);
		open(titles[index], null, null, null);
		if (previousScreen == null) {
			previousScreen = back;
		}
		if (index == 2 && tabs[index].size() == 0) {
			AppState.inputDialog.showMessage("Nhập tên người bạn muốn tìm", new SearchCoupleCommand(this), 0);
			AppState.inputDialog.show();
		}
	}

	public final void handleInput() {
		leftCommand = null;
		centerCommand = null;
		// The battle garden's players (-94) are single players, without the couples' commands.
		if (items.size() > 0 && kind != 2) {
			leftCommand = menuCommand;
			centerCommand = chatCommand;
		}
		if (AppState.keys[4]) {
			AppState.keys[4] = false;
			selectTab(tab > 0 ? tab - 1 : titles.length - 1);
		} else if (AppState.keys[6]) {
			AppState.keys[6] = false;
			selectTab(tab < titles.length - 1 ? tab + 1 : 0);
		}
		super.handleInput();
	}
}
