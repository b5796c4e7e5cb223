package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;

import main.AppState;
import main.SkyGardenMidlet;

/**
 * The message window: one tab per conversation (Screen), drawn by PanelDrawer.drawList over the
 * screen it was opened from. Keys 4 and 6 change the tab, 2 and 8 scroll, '*' leaves. A request's
 * tab carries its two answers on the soft keys; a chat tab offers Chat (the SoundManager bar,
 * whose text goes to that sender by -34) and Đóng.
 */
public final class ScreenManager extends Screen2 implements MessageSink {
	public Vector screens = new Vector();
	public int currentIndex;
	private Screen2 previousScreen;
	private Label chatCommand;
	private Label closeCommand;
	private static ScreenManager instance;

	public static ScreenManager getInstance() {
		if (instance == null) {
			instance = new ScreenManager();
		}
		return instance;
	}

	private ScreenManager() {
		panelX = 10;
		panelY = 10;
		panelWidth = AppState.screenWidth - 20;
		panelHeight = AppState.screenHeight - 20;
		chatCommand = new Label("Chat", new OpenChatAction(this));
		closeCommand = new Label("Đóng", new CloseChatAction(this));
	}

	/** Height of the lines' area, between the tab strip and the hint line. */
	static int viewHeight() {
		return AppState.screenHeight - AppState.bottomBarHeight - 48 - getInstance().panelY - 40;
	}

	public final Screen getScreen(int index) {
		return index >= 0 && index < screens.size() ? (Screen) screens.elementAt(index) : null;
	}

	public final Screen findScreen(int id) {
		for (int i = 0; i < screens.size(); i++) {
			if (((Screen) screens.elementAt(i)).id == id) {
				return (Screen) screens.elementAt(i);
			}
		}
		return null;
	}

	public final void addScreen(Screen screen) {
		screens.addElement(screen);
		PanelDrawer.getInstance().setItemCount(screens.size());
	}

	/** A chat line from id goes to that sender's tab, which is opened on the first line. */
	public final void addChatLine(int id, String name, String text, String extra) {
		Screen screen = findScreen(id);
		if (screen == null) {
			screen = new Screen(name, extra, id, null, null, false);
			addScreen(screen);
		}
		screen.setPrompt(text, name, 0);
	}

	/** Opens the window over back, which it returns to when left. */
	public final void setCurrent(Screen2 back) {
		if (back != this) {
			previousScreen = back;
		}
		PanelDrawer.getInstance().open(getScreen(0).title, panelWidth, panelHeight, screens.size());
		refresh();
		selectIndex(0);
	}

	/** The answered (or closed) conversation goes; the window closes with the last one. */
	public final void setScreen(Screen screen) {
		screens.removeElement(screen);
		if (AppState.currentScreen != this) {
			return;
		}
		if (screens.size() == 0) {
			onHide();
			return;
		}
		PanelDrawer.getInstance().setItemCount(screens.size());
		selectIndex(currentIndex < screens.size() ? currentIndex : screens.size() - 1);
	}

	public final void selectIndex(int index) {
		Screen screen = getScreen(index);
		if (screen == null) {
			return;
		}
		currentIndex = index;
		PanelDrawer.getInstance().updateText(screen.title, index);
		leftCommand = chatCommand;
		rightCommand = closeCommand;
		if (screen.acceptButton != null) {
			leftCommand = screen.acceptButton;
			rightCommand = screen.cancelButton;
		}
	}

	/** The text typed in the SoundManager bar answers the sender of the shown tab. */
	public final void showMessage(String text) {
		Screen screen = getScreen(currentIndex);
		if (screen != null && screen.id != -9999 && !text.trim().equals("")) {
			PacketSender2.getInstance().sendIntString(screen.id, text);
			screen.setPrompt(text, SkyGardenMidlet.player.label, 0);
		}
	}

	/** Typed keys go to the chat bar once Chat has opened it; before that 2, 4, 6 and 8 move. */
	public final void keyPressed(int keyCode) {
		if (SoundManager.getInstance().visible) {
			SoundManager.getInstance().handleKey(keyCode, this);
		}
	}

	public final void update() {
		SoundManager.getInstance().update();
	}

	public final void handleInput() {
		Screen screen = getScreen(currentIndex);
		if (AppState.keys[10]) {
			AppState.keys[10] = false;
			onHide();
			return;
		}
		if (AppState.keys[4]) {
			AppState.keys[4] = false;
			selectIndex(currentIndex - 1);
		}
		if (AppState.keys[6]) {
			AppState.keys[6] = false;
			selectIndex(currentIndex + 1);
		}
		if (AppState.keys[2] && screen != null) {
			AppState.keys[2] = false;
			screen.scroll(-1);
		}
		if (AppState.keys[8] && screen != null) {
			AppState.keys[8] = false;
			screen.scroll(1);
		}
		super.handleInput();
	}

	/** Goes back to the screen the window was opened from. */
	public final void onHide() {
		SoundManager.getInstance().visible = false;
		if (previousScreen != null) {
			previousScreen.refresh();
		} else {
			GardenScreen.openSection();
		}
	}

	public final void paint(Graphics g) {
		if (previousScreen != null) {
			previousScreen.paint(g);
		}
		PanelDrawer.getInstance().drawList(g);
		Screen screen = getScreen(currentIndex);
		if (screen != null) {
			int top = panelY + 40;
			g.setClip(panelX + 10, top, panelWidth - 20, viewHeight());
			for (int i = 0; i < screen.lines.size(); i++) {
				TextRenderer.drawText(g, (String) screen.lines.elementAt(i), panelX + 15, top + i * Screen2.lineHeight - screen.scrollY, 0);
			}
		}
		super.paint(g);
	}
}
