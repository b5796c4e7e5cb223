/*
 * Measures and draws text through either a custom TextRenderer or a MIDP Font held as target.
 * isCustomFont is fixed at construction and picks the path in every method. drawOutlined puts an
 * outline colour around the text by drawing it in the eight neighbouring positions before the real
 * one.
 */
package unnamed;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

public final class OutlinedText
{
    private Object target;
    private boolean isCustomFont;
    
    public OutlinedText(final Object t) {
        this.target = t;
        this.isCustomFont = (t instanceof TextRenderer);
    }
    
    /**
     * Draws the whole string and returns its width. That width is what TextRenderer returns, or
     * the Font's substringWidth. The result is 0 with nothing drawn when target is neither type.
     */
    private int drawStringAt(final Graphics g, final String s, final int x, final int y, final int anchor) {
        final int n = 0;
        final int length = s.length();
        final String s2 = s;
        final Graphics g2 = g;
        if (this.isCustomFont) {
            return ((TextRenderer)this.target).drawString(g2, s2, 0, length, x, y, anchor);
        }
        if (this.target instanceof Font) {
            g2.setFont((Font)this.target);
            g2.drawSubstring(s2, 0, length, x, y, anchor);
            return ((Font)this.target).substringWidth(s2, n, length);
        }
        return 0;
    }
    
    /**
     * Any target that is not a TextRenderer is cast to Font, so another type throws
     * ClassCastException.
     */
    public final int charWidth(final char c) {
        if (this.isCustomFont) {
            return ((TextRenderer)this.target).charWidth(c);
        }
        return ((Font)this.target).charWidth(c);
    }
    
    /**
     * Measures the whole string from index 0, choosing the renderer in the same way as charWidth.
     */
    public final int stringWidth(final String s) {
        final int n = 0;
        final int length = s.length();
        final String s2 = s;
        if (this.isCustomFont) {
            return ((TextRenderer)this.target).stringWidth(s2, n, length);
        }
        return ((Font)this.target).substringWidth(s2, n, length);
    }
    
    /**
     * n is the outline colour and n4 the anchor. The caller's colour is saved first and restored
     * for the final draw on top.
     */
    public final void drawOutlined(final Graphics graphics, int n, final String s, final int n2, final int n3, final int n4) {
        final int color = graphics.getColor();
        graphics.setColor(n);
        // outline: the text drawn one pixel off in every direction around the position
        for (int i = -1; i <= 1; ++i) {
            for (int j = -1; j <= 1; ++j) {
                // Leaving out the centre gives 8 outline draws from the 3x3 grid.
                if (i != 0 || j != 0) {
                    this.drawStringAt(graphics, s, n2 + j, n3 + i, n4);
                }
            }
        }
        graphics.setColor(color);
        this.drawStringAt(graphics, s, n2, n3, n4);
    }
}
