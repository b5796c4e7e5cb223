/*
 * A seed menu label drawn as the shared menu background with the item's tooltip icon on top; the
 * SeedMenuAction argument is unused.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class SeedItem extends Label {
	private final ItemTooltip tooltip;

	SeedItem(final SeedMenuAction seedMenuAction, final String s, final Command2 command2, final ItemTooltip tooltip) {
		super(s, command2);
		this.tooltip = tooltip;

	}

	public final void draw(final Graphics graphics, final int n, final int n2) {
		graphics.drawImage(GameImages.instance.menuImage, n, n2, 0);
		this.tooltip.paintIcon(graphics, n, n2);
	}
}
