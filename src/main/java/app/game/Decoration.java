package app.game;

import javax.microedition.lcdui.Graphics;

/**
 * Loại vật phẩm trang trí: Tooltip không vẽ nhãn.
 */
public final class Decoration extends Tooltip {

	public Decoration() {
		this.sprite = new SpriteFrame();
	}

	public final void drawLabel(Graphics graphics, int x, int y, int width, int height) {
	}
}
