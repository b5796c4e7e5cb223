/*
 * A placed item on the field with a countdown, an animated sprite, a progress bar and a short
 * repeating sparkle effect. Its item data comes from GameDataStore.getToy for its kind. onTouch
 * counts down the timer held in hours and index. resetAnim periodically rewinds stage so that
 * drawOverlay replays the sparkle frames from stageFrames. The static sprite strip and frame table
 * are built in cinitclone and dropped in clears.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class Plot extends BaseView {
    private static byte[] stageFrames;
    private static FrameStrip sprites;
    public ItemInfo   info;
    private int       stage;
    private int       frameTick;
    private int       animFrame;
    public int        size;
    public int        cellSize;

    public final void setId(int toyId) {
        kind = toyId;
        info = GameDataStore.getInstance().getToy(kind);
        if (info != null) {
            label = info.label;
        }
    }

    /**
     * Each call lowers index; when index reaches 0, hours drops by one and index restarts at 60.
     * For example, hours 1 and index 1 become hours 0 and index 60. Sixty more calls take hours to
     * -1, which triggers the pending-entry reset once. A negative hours or durationMinutes stops
     * the countdown.
     */
    public final void onTouch() {
        if (durationMinutes < 0 || hours < 0)
            return;
        index--;
        if (index <= 0 && hours >= 0) {
            hours--;
            index = 60;
            if (hours < 0)
                FarmScreen.getInstance().resetPendingEntries(true);
        }
    }

    public Plot(int plotIdx) {
        stage = 0;
        frameTick = 0;
        animFrame = 0;
        type = 3;
        kind = plotIdx;
        size = 21;
        cellSize = 21;
        tick = 0;
        info = GameDataStore.getInstance().getToy(kind);
        if (info != null) {
            label = info.label;
        }
    }

    public final void paintBox(Graphics g, int sx, int sy, int sw, int sh) {
    }

    public final void paintIcon(Graphics g, int ox, int oy) {
        if (kind == -99) {
            int dx = Math.abs(GameImages.instance.frameBorder.getWidth() - ShopMenu.cellSize);
            int dy = Math.abs(GameImages.instance.frameBorder.getHeight() - ShopMenu.cellSize);
            g.drawImage(GameImages.instance.frameBorder, ox + (dx / 2), oy + (dy / 2),
                    20);
            return;
        }
        if (info != null) {
            int dx2 = Math.abs(info.shape.width - ShopMenu.cellSize);
            int dy2 = Math.abs(info.shape.height - ShopMenu.cellSize);
            drawSprite(g, ox + (dx2 / 2), oy + (dy2 / 2));
        }
        if (hours >= 0)
            PanelDrawer.drawBar(g, ox + (ShopMenu.cellSize / 2), oy + ShopMenu.cellSize - 3, hours / 60, hours % 60,
                    index, hours /
                            (info.hours * 60.0F), 0);
    }

    /**
     * Same timing as ItemInfo.paintIcon, but it uses this plot's own animFrame, so plots sharing
     * one ItemInfo animate independently.
     */
    private void drawSprite(Graphics g, int px, int py) {
        if (info.hasExtra) {
            if (main.AppState.tick % 3 == 0) {
                animFrame++;
                if (animFrame >= info.shape.frameCount) {
                    animFrame = 0;
                }
            }
            info.shape.drawFrame(g, px, py, 0, animFrame);
        } else {
            info.shape.drawAt(g, px, py, 0);
        }
    }

    /**
     * Items with larger kind values wait longer between sparkles. For kind 2 the threshold is 106,
     * so the 107th call sets tick and stage back to 0. Kind -1 never resets.
     */
    public final void resetAnim() {
        if (kind != -1) {
            tick++;
            if (tick > 100 + kind * 3) {
                tick = 0;
                stage = 0;
            }
        }
    }

    public final void drawOverlay(Graphics g, int px, int py) {
        // The sprite is drawn 10 pixels left of px; the sparkle offsets below add that back.
        int drawX = px - 10;
        if (flag) {
            GameImages.instance.drawBigStrip(g, 0, drawX, py + cellSize / 2, 3);
        }
        if (kind >= 0) {
            if (info != null) {
                drawSprite(g, drawX, py);
                if (flag && hours >= 0) {
                    PanelDrawer.drawBar(g, px, py, hours / 60, hours % 60, index,
                            hours / (info.hours * 60.0F),
                            2);
                }
            }
            // plays the short sparkle sequence once after a reset
            if (stage < 7) {
                // Each stage is held for three calls because frameTick must exceed 2 before stage
                // advances. The table 0,1,2,3,2,1,0 therefore plays over 21 calls. Three copies
                // are drawn at different offsets.
                sprites.drawFrame(stageFrames[stage], drawX + 10, py + 5, 0,
                        g);
                sprites.drawFrame(stageFrames[stage], drawX + 5, py, 0, g);
                sprites.drawFrame(stageFrames[stage], drawX, py + 10, 0, g);
                frameTick++;
                if (frameTick > 2) {
                    stage++;
                    frameTick = 0;
                }
            }
        }
    }

    public final void paintLines(Graphics g, int tx, int ty) {
        // paintBubble returns the next y position. The bubble is shifted left so that its right
        // edge sits on the screen edge; with tx 200, width 60 and screen width 240, tx becomes
        // 180.
        ty = info.paintBubble(g, tx, ty, 1);
        if (tx + info.width > main.AppState.screenWidth) {
            tx -= tx + info.width - main.AppState.screenWidth;
        }
        ty += 15;
        TextRenderer.drawText(g, new StringBuffer("Số lượng ").append(count).toString(), tx + 5,
                ty, 10241037,
                4);
        int cnt = info.lines.size();
        // Starts at 1 and stops before the last line, so the first and last tooltip lines are not
        // repeated here.
        for (int i = 1; i < cnt - 1; i++) {
            ty += 15;
            TextRenderer.drawText(g, (String) info.lines.elementAt(i), tx + 5, ty, 10241037, 4);
        }
        // The remaining time is split into hours and minutes; 125 gives 2 and 5. The hour part is
        // left out when it is zero.
        if (hours != -1) {
            int hrs = hours / 60;
            int mins = hours % 60;
            String timeStr;
            if (hrs > 0) {
                timeStr = (new StringBuffer("Còn lại: ")).append(hrs).append(" giờ ").append(mins)
                        .append(
                                " phút").toString();
            } else {
                timeStr = (new StringBuffer("Còn lại: ")).append(mins).append(" phút").toString();
            }
            // The bubble width grows to fit the time text plus 15, so this paint changes
            // info.width for later paints.
            if (TextRenderer.font.stringWidth(timeStr) > info.width) {
                info.width = TextRenderer.font.stringWidth(timeStr) + 15;
            }
            TextRenderer.drawText(g, timeStr, tx + 5, ty + 15, 10241037, 4);
        }
    }

    public static void cinitclone() {
        // Builds the seven-entry frame table 0,1,2,3,2,1,0 for the sparkle; entries 0 and 6 keep
        // the default 0.
        byte ss = 7;
        byte ff[] = new byte[ss];
        ff[1] = 1;
        ff[2] = 2;
        ff[3] = 3;
        ff[4] = 2;
        ff[5] = 1;
        stageFrames = ff;
        sprites = new FrameStrip(GameImages.instance.enemyFrames[2], 7, 7);
    }

    public static void clears() {
        sprites = null;
        stageFrames = null;
    }

    static {
        Static.regClass(15);
        cinitclone();
    }
}
