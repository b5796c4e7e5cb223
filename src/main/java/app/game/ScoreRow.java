/*
 * Draws a score list row: the caption, a play-count line beneath it when the count is positive,
 * and a status bar on the right whose value is 3 minus medal, so medal 0 gives 3 and medal 3 gives
 * 0.
 */
package app.game;

import javax.microedition.lcdui.Graphics;

public final class ScoreRow extends Tooltip {
    public byte medal;
    public int score = 0;
    public long playCount;

    public final void drawLabel(Graphics g, int x, int y, int w, int h) {
        int centerY = y + (h >> 1);
        TextRenderer.drawText(g, this.caption, x + 2, centerY, 10241037, 6);
        if (this.playCount > 0) {
            TextRenderer.drawSmall(g, new StringBuffer("Ken vào game: ").append(this.playCount).toString(), x + 2, centerY + ((BaseScreen.fontHeight << 1) / 3), 10241037, 6);
        }
        ChatPanel2.drawStatusBar(g, (x + w) - 30, (y + (h / 2)) - 5, 3 - this.medal);
    }
}
