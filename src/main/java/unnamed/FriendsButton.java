/*
 * Soft-key label that draws as icon 5 via PanelDrawer.drawIconLabel without calling Label's draw;
 * createFriendsTab makes it.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class FriendsButton extends Label {
    FriendsButton(GardenScreen screen, String text, Command2 command) {
        super(text, command);
    }

    public final void draw(Graphics g, int x, int y) {
        PanelDrawer.drawIconLabel(g, x, y, 5);
    }
}
