/*
 * A type-8 view of a decoration looked up by id among GameDataStore's special items. It copies the
 * record's label and paints its icon, or paints nothing when the lookup returned null.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class DecorationSprite extends BaseView {
	private DecorationData decoration;

	public DecorationSprite(final int id) {
		this.type = 8;
		this.kind = id;
		this.tick = 0;
		this.decoration = GameDataStore.getInstance().getSpecialItem(this.kind);
		if (this.decoration != null) {
			this.label = this.decoration.label;
		}
	}

	public final void paintIcon(final Graphics graphics, final int x, final int y) {
		if (this.decoration != null) {
			this.decoration.paintIcon(graphics, x, y);
		}
	}
}
