/*
 * A type-7 view of a consumable item looked up by id through GameDataStore.getAvatar. It takes the
 * item's label and paints its icon only when the lookup found one.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ItemSprite extends BaseView {
	public ConsumableItem item;

	public final void paintIcon(final Graphics graphics, final int x, final int y) {
		if (this.item != null) {
			this.item.paintIcon(graphics, x, y);
		}
	}

	public ItemSprite(final int id) {
		this.type = 7;
		this.kind = id;
		this.item = GameDataStore.getInstance().getAvatar(this.kind);
		if (this.item != null) {
			this.label = this.item.label;
		}
	}
}
