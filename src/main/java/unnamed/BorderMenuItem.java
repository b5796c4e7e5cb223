/*
 * Menu entry that keeps a label and action, but draws itself through PanelDrawer.drawIconLabel
 * with a fixed 8.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final public class BorderMenuItem extends Label {

    BorderMenuItem(GardenScreen gamePlay, String label, Command2 action) {
        super(label, action);
    }

    final public void draw(Graphics g, int hw, int x) {
        PanelDrawer.drawIconLabel(g, hw, x, 8);
    }
}
