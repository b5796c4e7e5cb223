package unnamed;

import java.util.Vector;

/**
 * One conversation of the message window (ScreenManager): its tab title, the line under the tabs,
 * the sender id and the wrapped lines. A request ("Kết bạn", "Kết hôn", a game invite) carries its
 * two answer labels.
 */
public final class Screen {

	public String title;
	public String label;
	public int id;
	public Label acceptButton;
	public Label cancelButton;
	Vector lines = new Vector();
	/** Offset of the lines in the window; the newest line is kept in view. */
	int scrollY;

	static {
		Static.regClass(25);
	}

	public Screen(String title, String label, int id, Label accept, Label cancel, boolean mine) {
		this.title = title;
		this.label = label;
		this.id = id;
		this.acceptButton = accept;
		this.cancelButton = cancel;
	}

	/** Adds "sender : text", wrapped to the window, and scrolls to the end. */
	public void setPrompt(String text, String sender, int color) {
		String[] wrapped = TextRenderer.font.wrap(sender + " : " + text, ScreenManager.getInstance().panelWidth - 30);
		for (int i = 0; i < wrapped.length; ++i) {
			lines.addElement(wrapped[i]);
		}
		scrollY = lines.size() * Screen2.lineHeight - ScreenManager.viewHeight();
		if (scrollY < 0) {
			scrollY = 0;
		}
	}

	/** -1 scrolls up a line, 1 down a line, within the lines. */
	public void scroll(int direction) {
		int max = lines.size() * Screen2.lineHeight - ScreenManager.viewHeight();
		scrollY += direction * Screen2.lineHeight;
		if (scrollY > max) {
			scrollY = max;
		}
		if (scrollY < 0) {
			scrollY = 0;
		}
	}
}
