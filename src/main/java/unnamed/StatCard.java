/*
 * Keeps a player's level and experience, animates changes to the three money amounts, and paints
 * the card as a profile panel, a friend-list row or a small popup with timed text lines. addStat
 * and subStat queue a change in pending together with a per-call step, and repeated advanceStats
 * calls move that change into amounts. setExp derives the level from total exp, and
 * updateExpPercent turns the result into the bar that paintLines draws. setWrappedText fills
 * lines2, which drawTextLines shows until lineTimer passes the lifetime the caller gives.
 */
package unnamed;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.AppState;

/**
 * A player's card; SkyGardenMidlet.player is the own one. The player's id is kind, the name label,
 * gold/dina/third money amounts[0..2], the rankings' score points.
 */
public final class StatCard extends Tooltip {
    public int spriteId;
    public ConsumableItem icon;
    public String caption;
    public int exp;
    public int level;
    public int tier;
    public int rank;
    public int points;
    /**
     * The amount per money slot that advanceStats has yet to move into amounts.
     */
    public int[] pending;
    /**
     * The per-call increment for each slot: one fifth of pending, and never 0.
     */
    private int[] step;
    public String detailText;
    public String hintText;
    public byte kind4;
    public String note;
    public boolean showPoints;
    public boolean marked;
    public boolean ready;
    public boolean done;
    /**
     * The wrapped lines that drawTextLines shows; lineTimer counts the frames they have been on
     * screen.
     */
    private Vector lines2;
    private int lineTimer;
    /**
     * Progress through the current level in percent, set by updateExpPercent.
     */
    private float expPercent;
    public boolean highlighted2;
    public boolean busy;

    public StatCard() {
        this.detailText = "";
        this.hintText = "";
        this.caption = "";
        this.lines2 = new Vector();
        this.lineTimer = 0;
        this.showPoints = false;
        this.busy = false;
        // The card starts with avatar 0 until setIcon replaces it.
        this.icon = GameDataStore.getInstance().getAvatar(0);
        this.pending = new int[3];
        this.pending[0] = 0;
        this.pending[1] = 0;
        this.pending[2] = 0;
        this.step = new int[3];
        this.step[2] = (this.step[1] = (this.step[0] = 0));
        this.busy = false;
    }

    public final void updateExpPercent() {
        // Levels below 1 skip the formula and get a fixed 1.0.
        if (this.level < 1) {
            this.expPercent = 1.0f;
            return;
        }
        // level * (level - 1) * 50 is the total exp needed to reach the level, matching setExp's
        // costs of 100, 200 and so on, and the remainder is divided by the current level's cost of
        // level * 100; e.g. level 3 with exp 450 gives 450 - 300 = 150, and 150 / 300 is 50
        // percent.
        final int value = this.exp - this.level * (this.level - 1) * 50;
        this.expPercent = (float) value / (this.level * 100) * 100.0f;
    }

    /**
     * n2 selects the money slot, 0 to 2, and a zero n is ignored. step is recomputed from the
     * whole pending amount and truncated, with 0 raised to 1; e.g. adding 23 to an empty slot
     * gives step 4.
     */
    public final void addStat(final int n, final int n2) {
        if (n == 0) {
            return;
        }
        this.pending[n2] += n;
        this.step[n2] = this.pending[n2] / 5;
        if (this.step[n2] == 0) {
            this.step[n2] = 1;
        }
    }

    /**
     * Mirror of addStat: a step that truncates to 0 becomes -1, so small debits still move.
     */
    public final void subStat(final int n, final int n2) {
        if (n == 0) {
            return;
        }
        this.pending[n2] -= n;
        this.step[n2] = this.pending[n2] / 5;
        if (this.step[n2] == 0) {
            this.step[n2] = -1;
        }
    }

    /**
     * The loop subtracts the costs 100, 200, 300 and so on from a copy of exp until the next cost
     * no longer fits; e.g. 450 reaches level 3 with 150 left. Any exp below 100, negative
     * included, gives level 1. Returns true only when the level rose.
     */
    public final boolean setExp(int exp) {
        this.exp = exp;
        int level;
        int n2;
        // each level costs 100 more exp than the one before it
        for (level = 1; (n2 = exp - level * 100) >= 0; exp = n2, ++level) {}
        final int level2 = this.level;
        this.level = level;
        return level2 < this.level;
    }

    /**
     * Returns true only when the new level is higher; an equal or lower level is still stored.
     */
    public final boolean setLevel(final int level) {
        boolean b = false;
        if (this.level < level) {
            b = true;
        }
        this.level = level;
        return b;
    }

    /**
     * Each call moves one step per slot while pending is at least 5 and larger than step, then
     * moves the remainder at once; e.g. pending 23 with step 4 moves 4 on five calls, leaving 3,
     * which the sixth call adds.
     */
    public final void advanceStats() {
        for (int i = 0; i < 3; ++i) {
            if (this.pending[i] != 0) {
                if (Math.abs(this.pending[i]) > Math.abs(this.step[i]) && Math.abs(this.pending[i]) >= 5) {
                    this.pending[i] -= this.step[i];
                    this.amounts[i] += this.step[i];
                }
                else {
                    this.amounts[i] += this.pending[i];
                    this.pending[i] = 0;
                }
            }
        }
    }

    public final void paintLines(final Graphics graphics, final int n, final int n2) {
        // n3 is the height of tile region 7. The clip shows six tiles across and two and a half
        // rows, so the third row of background tiles is cut in half.
        final int n3 = GameImages.regionTable[7][3];
        graphics.setClip(n - 1, n2 - 1, AppState.screenWidth, 5 * GameImages.regionTable[7][3] / 2 + 2);
        for (int i = 0; i < 6; ++i) {
            for (int j = 0; j < 3; ++j) {
                graphics.drawRegion(GameImages.instance.spriteSheet, GameImages.regionTable[7][0], GameImages.regionTable[7][1], GameImages.regionTable[7][2], GameImages.regionTable[7][3], 0, n + i * GameImages.regionTable[7][2], n2 + j * GameImages.regionTable[7][3], 0);
            }
        }
        graphics.drawRegion(GameImages.instance.spriteSheet, GameImages.regionTable[6][0], GameImages.regionTable[6][1], GameImages.regionTable[6][2], GameImages.regionTable[6][3], 0, n + 2, n2 + 2, 0);
        graphics.setColor(11361554);
        graphics.drawRect(n - 1, n2 - 1, 6 * GameImages.regionTable[7][2] + 1, 5 * GameImages.regionTable[7][3] / 2 + 1);
        graphics.drawRect(n + 92, n2 + 35, 22, 12);
        String substring;
        // Names longer than 10 characters are cut to 10 plus an ellipsis.
        if ((substring = this.label).length() > 10) {
            substring = new StringBuffer(String.valueOf(substring.substring(0, 10))).append("...").toString();
        }
        // The card's avatar is the tap target of its screen (FarmScreen: the profile).
        this.width =  n3;
        this.height = n3;
        if (this.icon != null) {
            this.icon.shape.drawAt(graphics, n + 2, n2 + 2, 0);
        }
        TextRenderer.drawText(graphics, substring, n + 2, n2 + 39, 10241037, 6);
        // n4 is the column to the right of the avatar, and it falls back to the tile height when
        // there is no icon. The three amounts follow 10 pixels apart; slots 1 and 2 are skipped
        // when negative, but their rows keep their space.
        final int n4 = n + (this.icon != null ? this.icon.shape.width : n3) + 15;
        int n5 = n2 + 7;
        graphics.drawRegion(GameImages.instance.spriteSheet, GameImages.regionTable[4][0], GameImages.regionTable[4][1], GameImages.regionTable[4][2], GameImages.regionTable[4][3], 0, n4, n5 - 4, 0);
        TextRenderer.drawText(graphics, new StringBuffer(String.valueOf(this.amounts[0])).toString(), n4 + 10, n5, 6);
        n5 += 10;
        if (this.amounts[1] >= 0) {
            graphics.drawRegion(GameImages.instance.spriteSheet, GameImages.regionTable[3][0], GameImages.regionTable[3][1], GameImages.regionTable[3][2], GameImages.regionTable[3][3], 0, n4, n5 - 4, 0);
            TextRenderer.drawText(graphics, new StringBuffer(String.valueOf(this.amounts[1])).toString(), n4 + 10, n5, 6);
        }
        n5 += 10;
        if (this.amounts[2] >= 0) {
            graphics.drawRegion(GameImages.instance.spriteSheet, GameImages.regionTable[23][0], GameImages.regionTable[23][1], GameImages.regionTable[23][2], GameImages.regionTable[23][3], 0, n4, n5 - 4, 0);
            TextRenderer.drawText(graphics, new StringBuffer(String.valueOf(this.amounts[2])).toString(), n4 + 10, n5, 6);
        }
        final Image doorImage = GameImages.instance.doorImage;
        final String string = new StringBuffer().append(this.level).toString();
        graphics.setColor(0);
        // A vertical exp bar, 29 pixels tall, that fills from the bottom. expPercent is truncated
        // to an int before scaling, so 50 gives a fill 14 pixels high.
        graphics.fillRect(n4 - 10, n2 + 4, 2, 29);
        graphics.setColor(16776960);
        graphics.fillRect(n4 - 10, n2 + 4 + 29 - 29 * (int)this.expPercent / 100, 2, 29 * (int)this.expPercent / 100);
        graphics.setColor(13732935);
        graphics.drawRect(n4 - 11, n2 + 3, 3, 30);
        TextRenderer.drawText(graphics, string, n + 111, n2 + 40, 65280, 8);
        graphics.drawImage(doorImage, n + 4 + TextRenderer.font.stringWidth(string), n2 + n3 + 14, 6);
        // The full-screen clip is restored before the text lines, which are drawn to the right of
        // the avatar (placement 2) and kept for 150 frames.
        graphics.setClip(0, 0, AppState.screenWidth, AppState.screenHeight);
        this.drawTextLines(graphics, n, n2 + 35, 2, 150);
    }

    /**
     * Friend-list row: n4 is the row height and also sets the square avatar backdrop. The second
     * text line depends on showPoints, or else on FarmScreen's friendTab.
     */
    public final void paintBox(final Graphics graphics, final int n, final int n2, final int n3, final int n4) {
        int half = n4 / 2;
        graphics.setColor(15708510);
        graphics.fillRect(n, n2, n4, n4);
        if (this.icon != null) {
            this.icon.shape.drawAt(graphics, n, n2 + 2, 0);
        }
        final int n5 = n + n3 - 40;
        int n6 = n + (n4 + 18);
        String label;
        // Only on friendTab 3, a name wider than a fifth of the screen is cut to its first wrapped
        // line plus two dots.
        if (FarmScreen.getInstance().friendTab == 3 && TextRenderer.font.stringWidth(label = this.label) > AppState.screenWidth / 5) {
            label = new StringBuffer(String.valueOf(TextRenderer.font.wrap(label, AppState.screenWidth / 5)[0])).append("..").toString();
        }
        else {
            label = this.label;
        }
        TextRenderer.drawText(graphics, label, n6 - 15, n2 + half - 12, 10241037, 6);
        // showPoints takes precedence over the tab. Tabs -1 and 0 show the level, tab 1 shows
        // amounts[0], tab 2 shows amounts[1], tab 3 shows the level, and any tab outside -1 to 3
        // gets no second line.
        if (this.showPoints) {
            TextRenderer.drawText(graphics, new StringBuffer("\u0110i\u1ec3m: ").append(this.points).toString(), n6 - 15, n2 + half + 5, 10241037, 6);
        }
        else if (FarmScreen.getInstance().friendTab == -1) {
            TextRenderer.drawText(graphics, new StringBuffer("C\u1ea5p \u0111\u1ed9: ").append(this.level).toString(), n6 - 15, n2 + half + 5, 10241037, 6);
        }
        else if (FarmScreen.getInstance().friendTab == 0) {
            TextRenderer.drawText(graphics, new StringBuffer("C\u1ea5p \u0111\u1ed9: ").append(this.level).toString(), n6 - 15, n2 + half + 5, 10241037, 6);
        }
        else if (FarmScreen.getInstance().friendTab == 1) {
            TextRenderer.drawText(graphics, new StringBuffer("Gold: ").append(this.amounts[0]).toString(), n6 - 15, n2 + half + 5, 10241037, 6);
        }
        else if (FarmScreen.getInstance().friendTab == 2) {
            TextRenderer.drawText(graphics, new StringBuffer("Dina: ").append(this.amounts[1]).toString(), n6 - 15, n2 + half + 5, 10241037, 6);
        }
        else if (FarmScreen.getInstance().friendTab == 3) {
            TextRenderer.drawText(graphics, new StringBuffer("C\u1ea5p \u0111\u1ed9:").append(this.level).toString(), n6 - 15, n2 + half + 5, 10241037, 6);
            // Tab 3 also shows the points at the row's right end and moves the marker 4 pixels
            // down.
            n6 += n3 - 68;
            TextRenderer.drawText(graphics, new StringBuffer("\u0110i\u1ec3m: ").append(this.points).toString(), n6, n2 + half - 12, 10241037, 10);
            half += 4;
        }
        // The marker at n5 sits 40 pixels in from the right edge; highlighted2 picks tile region 3
        // instead of region 4.
        if (this.highlighted2) {
            graphics.drawRegion(GameImages.instance.spriteSheet, GameImages.regionTable[3][0], GameImages.regionTable[3][1], GameImages.regionTable[3][2], GameImages.regionTable[3][3], 0, n5, n2 + half, 6);
        }
        else {
            graphics.drawRegion(GameImages.instance.spriteSheet, GameImages.regionTable[4][0], GameImages.regionTable[4][1], GameImages.regionTable[4][2], GameImages.regionTable[4][3], 0, n5, n2 + half, 6);
        }
    }

    /**
     * An avatar id with no entry falls back to avatar 1, while spriteId keeps the id that was
     * asked for.
     */
    public final void setIcon(final int spriteId) {
        this.spriteId = spriteId;
        this.icon = GameDataStore.getInstance().getAvatar(spriteId);
        if (this.icon == null) {
            this.icon = GameDataStore.getInstance().getAvatar(1);
        }
    }

    /**
     * Names over 5 characters keep their first 5 plus an ellipsis; e.g. abcdefgh becomes abcde...
     */
    public final void setShortName(String substring) {
        if (substring.length() > 5) {
            substring = new StringBuffer(String.valueOf(substring.substring(0, 5))).append("...").toString();
        }
        this.label = substring;
    }

    /**
     * Replaces any lines still showing and restarts their timer. Lines are wrapped to 60 pixels,
     * inside the 80-wide box that drawTextLines draws.
     */
    public final void setWrappedText(final String s) {
        this.lines2.removeAllElements();
        this.lineTimer = 0;
        final String[] split = TextRenderer.font.wrap(s, 60);
        for (int i = 0; i < split.length; ++i) {
            this.lines2.addElement(split[i]);
        }
    }

    /**
     * Without an icon, only the text lines are drawn. The name is cut to 5 characters plus an
     * ellipsis only when it is longer than 8. marked shows waterStrip frame 0 above the card and
     * takes precedence over ready-but-not-done, which shows frame 1. Text lines last 50 frames
     * here.
     */
    public final void drawPopup(final Graphics graphics, final int n, final int n2, final int n3) {
        if (this.icon != null) {
            graphics.setColor(16777215);
            graphics.fillRect(n, n2, this.icon.shape.width + 12, this.icon.shape.height + 4);
            graphics.setColor(7846894);
            graphics.fillRect(n, n2 + this.icon.shape.height + 4, this.icon.shape.width + 12, 20);
            graphics.setColor(2254472);
            graphics.drawRect(n, n2, this.icon.shape.width + 12, this.icon.shape.height + 24);
            graphics.drawLine(n, n2 + this.icon.shape.height + 4, n + this.icon.shape.width + 12, n2 + this.icon.shape.height + 4);
            this.icon.paintIcon(graphics, n + 6, n2 + 2);
            final int n4 = n + this.icon.shape.width / 2 + 6;
            String substring;
            if ((substring = this.label).length() > 8) {
                substring = new StringBuffer(String.valueOf(substring.substring(0, 5))).append("...").toString();
            }
            TextRenderer.drawText(graphics, substring, n4, n2 + this.icon.shape.height + 2, 10241037, 1);
            TextRenderer.drawText(graphics, new StringBuffer(String.valueOf(this.amounts[0])).toString(), n4, n2 + this.icon.shape.height + 16, 1);
            if (this.marked) {
                GameImages.instance.waterStrip.drawFrame(0, n + 10, n2 - 15, 0, graphics);
            }
            else if (this.ready && !this.done) {
                GameImages.instance.waterStrip.drawFrame(1, n + 10, n2 - 15, 0, graphics);
            }
        }
        this.drawTextLines(graphics, n, n2, n3, 50);
    }

    // placement: 2 = right of the icon, 3 = left, otherwise above; lines are cleared after n3 frames
    private void drawTextLines(final Graphics graphics, int x, final int n, final int n2, final int n3) {
        // Each line takes 15 pixels, and the default placement ends the box at n, so three lines
        // start at n - 45. Placement 3 moves x 80 pixels left in total, and placement 2 reads the
        // icon's width, so it needs a non-null icon. Only setWrappedText restarts lineTimer.
        if (this.lines2.size() > 0) {
            final int n4 = 15 * this.lines2.size();
            int n5 = n - n4;
            if (n2 == 2) {
                n5 = n;
                x += this.icon.shape.width + 10;
            }
            else if (n2 == 3) {
                x -= 60;
                n5 = n;
            }
            if (n2 == 3) {
                x -= 20;
            }
            PanelDrawer.fillBox(graphics, x, n5, 80, n4, 1, 16777215, 7519981);
            for (int size = this.lines2.size(), i = 0; i < size; ++i) {
                TextRenderer.drawText(graphics, (String)this.lines2.elementAt(i), x + 5, n5 + i * 15, 0, 20);
            }
            ++this.lineTimer;
            if (this.lineTimer > n3) {
                this.lines2.removeAllElements();
            }
        }
    }
}
