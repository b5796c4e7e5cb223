/*
 * A progress row for one goal: parseConfig reads the target amount out of a config string
 * according to type, and drawLabel shows current against that amount, marking and clamping the row
 * once the target is reached.
 */
package app.game;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class StatRow extends Slot {
    public int current;

    /**
     * Types 1, 3 and 4 take the second comma field, type 2 takes the third, and types 5 to 7 take
     * the whole string; other types leave amount unchanged. The leading fields are parsed only to
     * be discarded, so a non-number there still throws NumberFormatException. Example: type 2 with
     * "4,9,30" sets amount to 30.
     */
    public final void parseConfig(String configString) {
        String[] parts;
        switch (this.type) {
            case 1:
            case 3:
            case 4:
                parts = TextRenderer.split(configString, ",");
                Integer.parseInt(parts[0]);
                this.amount = Integer.parseInt(parts[1]);
                return;
            case 2:
                parts = TextRenderer.split(configString, ",");
                Integer.parseInt(parts[0]);
                Integer.parseInt(parts[1]);
                this.amount = Integer.parseInt(parts[2]);
                return;
            case 5:
            case 6:
            case 7:
                this.amount = Integer.parseInt(configString);
                return;
            default:
                return;
        }
    }

    public final void drawLabel(Graphics g, int x, int y, int w, int h) {
        int centerY = y + (h / 2);
        Image ico = GameImages.instance.hud;
        g.setColor(13399842);
        g.drawRoundRect(x + 5, centerY - 11, 21, 21, 10, 10);
        // Reaching the target draws the done mark and clamps current, so 12 of 10 shows as 10 /
        // 10.
        if (this.current >= this.amount) {
            GameImages.instance.drawRightStrip(g, 1, x + 8, y + 10, 0);
            this.current = this.amount;
        }
        String counter = new StringBuffer(String.valueOf(this.current)).append(" / ").append(this.amount).toString();
        TextRenderer.drawOutlined(g, counter, (x + w) - 5, centerY, 10241037, 16640197, 10);
        int textWidth = (w - TextRenderer.smallFont.stringWidth(counter)) - 20;
        // The caption wraps to the width left after the counter, 20 pixels of margin and the hud
        // icon width; two or more lines are stacked 15 pixels apart, starting 7 above centre.
        String[] wrapped = TextRenderer.labelFont.wrap(this.caption, textWidth - ico.getWidth());
        if (wrapped.length >= 2) {
            int lineY = centerY - 7;
            for (String line : wrapped) {
                TextRenderer.drawText(g, line, x + 10 + ico.getWidth(), lineY, this.current >= this.amount ? 13135156 : 10241037, 6);
                lineY += 15;
            }
            return;
        }
        TextRenderer.drawText(g, this.caption, x + 10 + ico.getWidth(), centerY, this.current >= this.amount ? 13135156 : 10241037, 6);
    }

    public final void drawAt(Graphics g, int x, int y) {
    }

    public final void drawPopup(Graphics g, int x, int y) {
    }
}
