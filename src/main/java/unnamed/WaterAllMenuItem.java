package unnamed;

import javax.microedition.lcdui.Graphics;

public final class WaterAllMenuItem extends Label {
	WaterAllMenuItem(final FarmScreen screen, final String s, final Command2 command2) {
		super(s, command2);
	}

	public final void draw(final Graphics graphics, final int n, final int n2) {
		// Draws button 3, the watering can at the given origin. The label text is not drawn.
		PanelDrawer.drawIconLabel(graphics, n, n2, 3);
	}
}
