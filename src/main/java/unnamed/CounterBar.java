/*
 * Shows one counted goal as a row made of a box, the label and "current / count", with the target
 * count parsed from a string whose layout depends on type.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class CounterBar extends BaseView {
    public int current;

    /**
     * Types 1, 3 and 4 read count from the second comma field, type 2 reads it from the third, and
     * types 5 to 7 read the whole string; other types leave count unchanged. The earlier fields
     * are parsed and discarded, so a non-numeric one still throws NumberFormatException. E.g. type
     * 2 with "4,7,30" sets count 30.
     */
    public final void parseValues(final String s) {
        switch (super.type) {
            case 1:
            case 3:
            case 4: {
                final String[] splitText2 = TextRenderer.split(s, ",");
                Integer.parseInt(splitText2[0]);
                super.count = Integer.parseInt(splitText2[1]);
                return;
            }
            case 2: {
                final String[] splitText = TextRenderer.split(s, ",");
                Integer.parseInt(splitText[0]);
                Integer.parseInt(splitText[1]);
                super.count = Integer.parseInt(splitText[2]);
                break;
            }
            case 5:
            case 6:
            case 7: {
                super.count = Integer.parseInt(s);
                return;
            }
            default: {
                break;
            }
        }
    }

    public final void paintIcon(final Graphics graphics, final int n, final int n2) {
    }

    public final void paintBox(final Graphics graphics, final int n, final int n2, final int n3, final int n4) {
        final int n5 = n2 + n4 / 2;
        final Image buttonImage = GameImages.instance.buttonImage;
        graphics.setColor(13399842);
        graphics.drawRoundRect(n + 5, n5 - 11, 21, 21, 10, 10);
        // Painting also clamps current to count once the goal is reached, so 7 of 5 is both shown
        // and kept as "5 / 5".
        if (this.current >= super.count) {
            GameImages.instance.drawFootStrip(graphics, 1, n + 8, n2 + 10, 0);
            this.current = super.count;
        }
        final String string = new StringBuffer(String.valueOf(this.current)).append(" / ").append(super.count).toString();
        TextRenderer.drawText(graphics, string, n + n3 - 5, n5, 10241037, 16640197, 10);
        // The label gets the width left after the counter text, a 20-pixel gap and the button
        // image. Two or more wrapped lines are stacked 15 pixels apart, starting 7 pixels above
        // the middle.
        final String[] wrap = TextRenderer.font.wrap(super.label, n3 - TextRenderer.font.stringWidth(string) - 20 - buttonImage.getWidth());
        if (wrap.length >= 2) {
            int n6 = n5 - 7;
            for (final String s : wrap) {
                TextRenderer.drawText(graphics, s, n + 10 + buttonImage.getWidth(), n6, (this.current >= super.count) ? 13135156 : 10241037, 6);
                n6 += 15;
            }
            return;
        }
        TextRenderer.drawText(graphics, super.label, n + 10 + buttonImage.getWidth(), n5, (this.current >= super.count) ? 13135156 : 10241037, 6);
    }

    public final void paintLines(final Graphics graphics, final int n, final int n2) {
    }
}
