/*
 * Menu item overriding drawAt to paint Drawer.drawIconLabel with index 0 at the given position.
 */
package app.game;

import javax.microedition.lcdui.Graphics;

public final class FertilizerMenuItem extends MenuItem {
    FertilizerMenuItem(FarmScreen garden, String label, Callback action) {
        super(label, action);
    }

    public final void drawAt(Graphics graphics, int x, int y) {
        Drawer.drawIconLabel(graphics, x, y, 0);
    }
}
