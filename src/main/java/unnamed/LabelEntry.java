/*
 * A widget that draws one frame of the fire strip next to its label, both centred vertically in
 * the box.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class LabelEntry extends Widget {
    public final void paintBox(Graphics g, int x, int y, int w, int h) {
        int ty = y + (h >> 1);
        // durationMinutes selects the strip frame, and ty - 15 lifts the frame above the vertical
        // centre.
        GameImages.instance.fireStrip.drawFrame(durationMinutes, x + 5, ty - 15, 0, g);
        TextRenderer.drawText(g, label, x + 40, ty, 10241037, 6);
    }

    public final void paintIcon(Graphics g, int x, int y) {
    }

    public final void paintLines(Graphics g, int x, int y) {
    }
}
