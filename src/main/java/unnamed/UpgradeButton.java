/*
 * Soft-key label drawn as image icon 10 via PanelDrawer.drawImageIcon without calling Label's
 * draw; createUpgradeTab makes it.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class UpgradeButton extends Label {
    UpgradeButton(GardenScreen screen, String text, Command2 command) {
        super(text, command);
    }

    public final void draw(Graphics g, int x, int y) {
        PanelDrawer.drawImageIcon(g, x, y, 10);
    }
}
