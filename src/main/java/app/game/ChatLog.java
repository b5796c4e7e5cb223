/*
 * Keeps the wrapped text lines of one chat conversation and the scroll range used to show them.
 * addMessage wraps a message into lines. When this log is the one Roster currently selects, it
 * also calls layout, which recomputes maxScroll and the static contentHeight and passes a range to
 * Viewport. scroll moves a target by whole lines and eases contentHeight toward it. The scroll
 * position fields are static, so every ChatLog shares one position, and reset and clears zero it.
 */
package app.game;

import app.game.main.GameCanvas;

import java.util.Vector;

public final class ChatLog {

	public String title;
	public String author;
	public MenuItem acceptButton;
	public MenuItem cancelButton;
	public int kind;
	public int viewHeight;
	public int maxScroll = 0;
	public int lineHeight = 20;
	Vector lines = new Vector();

	public boolean mine;
	public String draft = "";
	private static int scrollY;
	public static int contentHeight;
	private static int scrollVelocity;
	private static int scrollDelta;

	static {
		Static.regClass(25);
		cinitclone();
	}

	public ChatLog(String title, String author, int kind, MenuItem accept, MenuItem cancel, boolean mine) {
		this.title = title;
		this.author = author;
		this.kind = kind;
		this.acceptButton = accept;
		this.cancelButton = cancel;
		this.mine = mine;

		// Visible text area: the canvas height less a Roster margin on each side, less a further
		// 80.
		this.viewHeight = GameCanvas.height - (Roster.margin << 1) - 80;

		reset();
	}

	public void addMessage(String text, String sender, int color) {
		System.out.println(text + "    " + sender );
		// The wrap width leaves room for the side padding plus 30 px; the color-derived character
		// is placed before the sender.
		String[] wrapped = TextUtil.wrapText((char) (color + 3100) + sender + " : ಀ" + text, GameCanvas.width - ((Roster.padding << 1) + 30));

		for (int i = 0; i < wrapped.length; ++i) {
			lines.addElement(wrapped[i]);
		}

		// Only the displayed log re-lays out on a new message.
		if (Roster.getInstance().get(Roster.getInstance().currentIndex) == this) {
			layout();
		}
	}

	public void layout() {
		int size = lines.size();
		// Viewport receives size * 13 and the contentHeight from before this call recomputes it.
		Viewport.getInstance().setRange(viewHeight, size * 13, contentHeight);
		maxScroll = size * lineHeight - viewHeight;
		
		if (size * lineHeight > viewHeight) {
			// Example with lineHeight 20, viewHeight 250 and 20 lines: 400 > 250 and 250 / 20 * 20
			// is 240, so contentHeight is 160 and maxScroll 150, both then raised by 20.
			contentHeight = size * lineHeight - viewHeight / lineHeight * lineHeight;
		}

		if (maxScroll > 0) {
			maxScroll += 20;
			contentHeight += 20;
		}

	}

	public void reset() {
		contentHeight = 0;
		// Zeroing first lets layout start from 0; copying contentHeight into scrollY afterwards
		// leaves scroll() with no gap to animate.
		scrollY = 0;
		layout();
		scrollY = contentHeight;
	}

	public void scroll(int direction) {
		// Up never takes the target below 0. Down continues while the target is below maxScroll,
		// so it can pass maxScroll by less than one line.
		if (direction == -1 && scrollY >= lineHeight) {
			scrollY -= lineHeight;
		}

		if (direction == 1 && maxScroll > 0 && scrollY < maxScroll) {
			scrollY += lineHeight;
		}

		if (contentHeight != scrollY) {
			// Subtraction binds before the shift. Example: target 40, position 0, velocity 0 gives
			// delta 160, a step of 10 and velocity 0; the next call steps by 7 and keeps 8. Each
			// call covers about a quarter of the gap, with the low four bits carried over.
			scrollDelta = scrollY - contentHeight << 2;
			scrollVelocity += scrollDelta;
			contentHeight += scrollVelocity >> 4;
			scrollVelocity &= 15;

			Viewport.getInstance().setPosition(contentHeight, contentHeight + 1);
		}

	}

	public static void cinitclone() {
	}

	public static void clears() {
		scrollY = 0;
		contentHeight = 0;
		scrollVelocity = 0;
		scrollDelta = 0;
	}
}
