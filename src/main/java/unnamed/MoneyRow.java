/*
 * Paints one money row: the label, a second line with kenAmount when that is positive, and a badge
 * at the right chosen by 3 - iconIndex.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class MoneyRow extends Tooltip {
    public byte iconIndex;
    public long kenAmount;
    public int count2;

    public MoneyRow() {
        this.count2 = 0;
    }

    public final void paintBox(final Graphics graphics, final int n, final int n2, final int n3, final int n4) {
        final int n5 = n2 + (n4 >> 1);
        TextRenderer.drawText(graphics, super.label, n + 2, n5, 10241037, 6);
        // The second line sits two thirds of Screen2.lineHeight below the first.
        if (this.kenAmount > 0L) {
            TextRenderer.drawText(graphics, new StringBuffer("Ken v\u00e0o game: ").append(this.kenAmount).toString(), n + 2, n5 + (Screen2.lineHeight << 1) / 3, 10241037, 6);
        }
        PanelDrawer.drawBadge(graphics, n + n3 - 30, n2 + n4 / 2 - 5, 3 - this.iconIndex);
    }
}
