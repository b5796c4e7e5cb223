/*
 * Soft-key label drawn as image icon 13 via PanelDrawer.drawImageIcon without calling Label's
 * draw; createStoreInTab makes it.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class StoreInButton extends Label {
    StoreInButton(GardenScreen screen, String text, Command2 command) {
        super(text, command);
    }

    public final void draw(Graphics g, int x, int y) {
        PanelDrawer.drawImageIcon(g, x, y, 13);
    }
}
