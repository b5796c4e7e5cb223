package app.game;

import javax.microedition.lcdui.Graphics;

/**
 * Menu item overriding drawAt to paint Drawer.drawIconCount with index 0 at the given position.
 */
public final class ShopMenuItem2 extends MenuItem {
    ShopMenuItem2(FarmScreen garden, String label, Callback action) {
        super(label, action);
    }

    public final void drawAt(Graphics graphics, int x, int y) {
        Drawer.drawIconCount(graphics, x, y, 0);
    }
}
