/*
 * Paints its label as one line at the box's vertical midpoint, 10 pixels in from the left edge.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class TextRow extends Tooltip {
    public String hint;

    public final void paintBox(final Graphics graphics, final int n, final int n2, final int n3, final int n4) {
        TextRenderer.drawText(graphics, super.label, n + 10, n2 + n4 / 2, 10241037, 6);
    }
}
