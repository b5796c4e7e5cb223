/*
 * Tooltip entry for a numbered waiting table. It draws an icon, a label built from the id, and a
 * row of 20-pixel slot badges ending 5 pixels from the box's right edge, with an optional arrow
 * and a centered amount.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class WaitingTable extends Tooltip {
	public long amount;

	public String label2;
	public byte total;
	public byte filled;

	public boolean hasBadge;

	public WaitingTable() {
		this.total = 4;
	}

	public WaitingTable(final int id) {
		this.total = 4;
		this.kind = id;
		this.label2 = new StringBuffer(" Bàn chờ ").append(id).toString();
	}

	public final void paintBox(final Graphics graphics, final int x, final int y, final int width, final int height) {
		final int centerY = y + (height >> 1);
		graphics.drawRegion(GameImages.instance.iconImage, 0, 0, 19, 13, 0, x + 19, y + 17, 10);
		TextRenderer.drawText(graphics, this.label2, x + 20, centerY, 10241037, 6);
		final int slotY = y + (height - 13) / 2;
		int count;
		// count is the larger of total and filled. Example: total 4 and filled 2 give four slots
		// starting at x + width - 85, two drawn in badge style 3 and two in style 0.
		if (this.total > this.filled) {
			count = this.total;
		} else {
			count = this.filled;
		}
		int slotX = x + width - 5 - count * 20;
		int j = 0;
		while (j < this.filled) {
			PanelDrawer.drawBadge(graphics, slotX, slotY, 3);
			slotX += 20;
			++j;
		}
		while (j < count) {
			PanelDrawer.drawBadge(graphics, slotX, slotY, 0);
			slotX += 20;
			++j;
		}
		if (this.hasBadge) {
			graphics.drawRegion(GameImages.instance.arrowImage, 17, 9, 9, 11, 0, width + 1, y + 7, 3);
		}
		// The amount is centered at mid-width, 12 pixels below the slot row's top, and only when
		// positive.
		if (this.amount > 0L) {
			TextRenderer.drawText(graphics, new StringBuffer(String.valueOf(this.amount)).toString(), x + width / 2,
					slotY + 12, 3);
		}
	}
}
