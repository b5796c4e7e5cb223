/*
 * A list row that draws just its caption, 10 pixels in from the left at half the row height.
 */
package app.game;

import javax.microedition.lcdui.Graphics;

public final class TextRow extends Tooltip {
    public String label;

    public final void drawLabel(Graphics g, int x, int y, int w, int h) {
        TextRenderer.drawText(g, this.caption, x + 10, y + (h / 2), 10241037, 6);
    }
}
