/*
 * A tooltip variant with an image shape that draws no box background.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ItemCanvas extends Tooltip {

    public ItemCanvas() {
        shape = new ImageRegion();
    }

    public final void paintBox(Graphics g, int x, int y, int w, int h) {
    }
}
