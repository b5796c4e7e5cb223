/*
 * Tooltip variant whose paintBox wraps text to the box width less 4 pixels and draws it around the
 * box's vertical middle.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class WrappedTooltip extends Tooltip {
    /** Text wrapped into the box. */
    public String text;

    public String hoverText;

    public String altText;

    public final void paintBox(Graphics g, int x, int y, int w, int h) {
        String[] parts = TextRenderer.font.wrap((String)text, w - 4);
        int dy = y + (h >> 1);
        if (parts.length >= 2) {
            // Starts 7 pixels higher, about half the 15-pixel line step, before stacking the lines
            // downward.
            dy -= 7;
            for (String part : parts) {
                TextRenderer.drawText(g, part, x + 2, dy, 10241037, 6);
                dy += 15;
            }
        } else {
            TextRenderer.drawText(g, text, x + 2, dy, 10241037, 6);
        }
    }
}
