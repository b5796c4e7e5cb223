/*
 * Soft-key label drawn as icon 2 via PanelDrawer.drawIconLabel without calling Label's draw;
 * createStorageTab makes it.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class StorageButton extends Label {
    StorageButton(GardenScreen screen, String text, Command2 command) {
        super(text, command);
    }

    public final void draw(Graphics g, int x, int y) {
        PanelDrawer.drawIconLabel(g, x, y, 2);
    }
}
