package app.game;

import javax.microedition.lcdui.Graphics;

/**
 * Menu item overriding drawAt to paint Drawer.drawIconCount with index 3 at the given position.
 */
public final class PestMenuItem extends MenuItem {
    PestMenuItem(FarmScreen garden, String label, Callback action) {
        super(label, action);
    }

    public final void drawAt(Graphics graphics, int x, int y) {
        Drawer.drawIconCount(graphics, x, y, 3);
    }
}
