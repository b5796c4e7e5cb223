/*
 * Tooltip data for a consumable: its lines are the base amount lines plus a use-within-days line
 * when useDays is positive, and it paints no box.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ConsumableItem extends Tooltip {
	public short useDays;

	public final void paintBox(final Graphics graphics, final int x, final int y, final int width, final int height) {
	}

	public ConsumableItem() {
		this.shape = new ImageRegion();
	}

	protected final int addAmountLines() {
		super.addAmountLines();
		if (this.useDays > 0) {
			this.lines.addElement(new StringBuffer("Sử dụng trong ").append(this.useDays).append(" ngày").toString());
		}
		return 70;
	}
}
