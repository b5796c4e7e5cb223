package app.game;

import javax.microedition.lcdui.Graphics;

/**
 * Mục thông tin đơn giản: chỉ biểu tượng mark + chữ bên phải.
 */
public final class InfoLabel extends Entry {

	@Override
	public final void drawLabel(Graphics graphics, int x, int y, int width, int height) {
		final int centerY = y + (height >> 1);
		GameImages.instance.bubbleStrip.drawFrame(super.mark, x + 5, centerY - 15, 0, graphics);
		TextUtil.drawString(graphics, super.caption, x + 40, centerY, 10241037, 6);
	}

	@Override
	public final void drawAt(Graphics graphics, int x, int y) {
	}

	@Override
	public final void drawPopup(Graphics graphics, int x, int y) {
	}
}
