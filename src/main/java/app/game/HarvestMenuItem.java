package app.game;

import javax.microedition.lcdui.Graphics;

/**
 * Menu item overriding drawAt to paint Drawer.drawIconLabel with index 6 at the given position.
 */
public final class HarvestMenuItem extends MenuItem {
    HarvestMenuItem(FarmScreen garden, String label, Callback action) {
        super(label, action);
    }

    public final void drawAt(Graphics graphics, int x, int y) {
        Drawer.drawIconLabel(graphics, x, y, 6);
    }
}
