/*
 * A slot of type 4 that looks up a Decoration from GameStore by asset id, copies its caption and
 * delegates drawing to it. It draws nothing when the lookup returned null.
 */
package app.game;

import javax.microedition.lcdui.Graphics;

/**
 * Ô trang trí chứa một Decoration.
 */
public final class DecorationSlot extends Slot {

	private Decoration	decoration;

	public DecorationSlot(int assetId) {
		this.type = 4;
		this.assetId = assetId;
		this.decoration = GameStore.getInstance().getWorm(this.assetId);
		if (this.decoration != null) {
			this.caption = this.decoration.caption;
		}
	}

	public final void drawAt(Graphics graphics, int x, int y) {
		if (this.decoration != null) {
			this.decoration.drawAt(graphics, x, y);
		}
	}
}
