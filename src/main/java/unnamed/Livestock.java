/*
 * Animal record that builds its tooltip lines and paints its icon, with two layouts split at kind
 * 100. Below 100 the lines name the catch item and the food, both found through
 * GameDataStore.getWorm and skipped when not found, then give the hungry and lifetime days. From
 * 100 up the lifetime is given in hours, followed by a fixed bonus line.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class Livestock extends LevelLayer {

	public short foodId;
	public byte livingDays;
	public short catchItemId;

	public byte hatchDays;
	public byte hungryDays;

	protected final int addAmountLines() {
		this.buildAmountText();
		if (this.kind < 100) {
			final Widget catchItem;
			if (((catchItem = GameDataStore.getInstance().getWorm(this.catchItemId)) != null)) {
				this.lines.addElement(new StringBuffer("Bắt ").append(catchItem.label).toString());
			}
			final Widget food;
			if (((food = GameDataStore.getInstance().getWorm(this.foodId)) != null)) {
				this.lines.addElement(new StringBuffer("Cho ăn 1 ").append(food.label).append(" /ngày").toString());
			}
			this.lines.addElement(new StringBuffer("Đói ").append(this.hungryDays).append(" ngày sẽ bay mất")
					.toString());
			this.lines.addElement(new StringBuffer("Sống trong ").append(this.livingDays).append(" ngày").toString());
		} else {
			this.lines.addElement(new StringBuffer("Sống trong ").append(this.livingDays).append(" giờ").toString());
			this.lines.addElement("Tăng 5% tỉ lệ ra tim.");
		}
		return 100;
	}

	public final void paintBox(final Graphics graphics, final int x, final int y, final int width, final int height) {
	}

	public final void paintIcon(final Graphics graphics, final int x, final int y) {
		// Below 100 the icon stacks frames[0] over shapes[0] at the record's offsets; otherwise
		// only frames[0] is drawn, 16 pixels in on each axis.
		if (this.kind < 100) {
			this.shapes[0].drawWithFlip(graphics, x + this.offsetX, y + this.offsetY, 0);
			this.frames[0].drawWithFlip(graphics, x + this.offsetX, y + this.offsetY, 0);
		} else {
			this.frames[0].drawWithFlip(graphics, x + 16, y + 16, 0);
		}
		PanelDrawer.drawOverlayIcon(graphics, x, y, this.highlighted);
	}
}
