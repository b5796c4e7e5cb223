/*
 * A menu label drawn as the shared menu background image, with the plot's info icon painted over
 * it at the same position.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class FlowerMenuItem extends Label {
	private final Plot plot;

	FlowerMenuItem(final FarmScreen screen, final String s, final Command2 command2, final Plot plot) {
		super(s, command2);
		this.plot = plot;

	}

	public final void draw(final Graphics graphics, final int n, final int n2) {
		graphics.drawImage(GameImages.instance.menuImage, n, n2, 0);
		this.plot.info.paintIcon(graphics, n, n2);
	}
}
