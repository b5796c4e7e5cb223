package app.game;

import javax.microedition.lcdui.Graphics;

/**
 * Menu item overriding drawAt to paint Drawer.drawIconLabel with index 4 at the given position.
 */
public final class WaterMenuItem extends MenuItem {
    WaterMenuItem(FarmScreen garden, String label, Callback action) {
        super(label, action);
    }

    public final void drawAt(Graphics graphics, int x, int y) {
        Drawer.drawIconLabel(graphics, x, y, 4);
    }
}
