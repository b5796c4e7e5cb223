/*
 * Holds one player's card state (level, experience, three resource counters, avatar and a timed
 * speech bubble) and draws it as a large popup, a list row or a compact tile. Resource changes go
 * through addDelta or subtractDelta into pending amounts. applyDeltas then moves them into the
 * inherited resources array a step per call, so the counters roll instead of jumping.
 * setExpAndCheckLevelUp derives the level from total experience, and updateGauge, which callers
 * must run afterwards, turns the leftover into the percentage bar that drawPopup draws.
 * setMessageLines fills the bubble text that both popup methods show through drawTextBubble until
 * its frame count runs out.
 */
package app.game;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import app.game.main.GameCanvas;

public final class CharacterCard extends Tooltip {
    public int assetId;
    public String description;
    public byte kind;
    public String tag;
    public String hint;
    public int count;
    public int points;
    public int rank;
    public boolean showPoints;
    public boolean isDone;
    public boolean isActive;
    public boolean selected;
    public Tool sprite2;
    public String subtitle;
    public boolean isMaxed;
    public boolean isDirty;
    public int level;
    public int exp;
    /**
     * Progress through the current level as a percentage, set only by updateGauge and read by
     * drawPopup for the vertical bar.
     */
    private float gaugeRatio;
    /**
     * Amount per resource index (0 to 2) still waiting to be added to resources; applyDeltas
     * drains it to zero.
     */
    public int[] pendingDeltas;
    /**
     * Amount applyDeltas moves per call for each resource; it is fixed when a delta is queued and
     * not recomputed as the pending amount shrinks.
     */
    private int[] deltaSteps;

    /**
     * Wrapped bubble text; emptying it hides the bubble.
     */
    private Vector textLines;
    /**
     * Frames the current bubble has been drawn; reset by setMessageLines.
     */
    private int lineTicks;

    public CharacterCard() {
        this.tag = "";
        this.hint = "";
        this.description = "";
        this.textLines = new Vector();
        this.lineTicks = 0;
        this.showPoints = false;
        this.isDirty = false;
        // Starts with avatar 0 until setAvatar picks another.
        this.sprite2 = GameStore.getInstance().getAvatar(0);
        this.pendingDeltas = new int[]{0, 0, 0};
        this.deltaSteps = new int[]{0, 0, 0};
        int[] steps = this.deltaSteps;
        int[] stepsAlias = this.deltaSteps;
        this.pendingDeltas[2] = 0;
        stepsAlias[1] = 0;
        steps[0] = 0;
        this.isDirty = false;
    }

    /**
     * Reaching level L takes 50*L*(L-1) experience, which is the sum 100+200+...+(L-1)*100 that
     * setExpAndCheckLevelUp subtracts, and level L itself spans L*100 more. Example: level 3 with
     * exp 350 gives a base of 300, a span of 300 and a gauge of 50/300*100, about 16.7.
     */
    public final void updateGauge() {
        if (this.level < 1) {
            // Levels below 1 skip the formula and get a fixed 1.0.
            this.gaugeRatio = 1.0f;
            return;
        }
        int levelBase = this.level * (this.level - 1) * 50;
        int totalNeeded = this.level * 100;
        this.gaugeRatio = ((float) (this.exp - levelBase)) / totalNeeded * 100.0f;
    }

    /**
     * Queues amount for resource resType (0 to 2; other indexes throw
     * ArrayIndexOutOfBoundsException) and sets the per-call step to a fifth of the whole pending
     * total, so the total rolls in over about five calls. Example: adding 23 to an empty slot
     * gives a step of 4.
     */
    public final void addDelta(int amount, int resType) {
        if (amount == 0) {
            return;
        }
        this.pendingDeltas[resType] += amount;
        this.deltaSteps[resType] = this.pendingDeltas[resType] / 5;
        // Totals under 5 divide to 0, and a step of 1 keeps them moving, though applyDeltas
        // applies such small totals at once anyway.
        if (this.deltaSteps[resType] == 0) {
            this.deltaSteps[resType] = 1;
        }
    }

    /**
     * Mirror of addDelta for decreases: the step is a fifth of the new pending total, or -1 when
     * that rounds to 0. Example: subtracting 12 from an empty slot leaves pending -12 and a step
     * of -2.
     */
    public final void subtractDelta(int amount, int resType) {
        if (amount == 0) {
            return;
        }
        this.pendingDeltas[resType] -= amount;
        this.deltaSteps[resType] = this.pendingDeltas[resType] / 5;
        if (this.deltaSteps[resType] == 0) {
            this.deltaSteps[resType] = -1;
        }
    }

    /**
     * Recomputes the level from the cumulative total newExp: level 1 needs 0, and each further
     * level L+1 needs L*100 more. Example: 350 minus 100 leaves 250 (level 2), minus 200 leaves 50
     * (level 3), and 50 is short of 300, so the level is 3. Any newExp under 100, including a
     * negative one, gives level 1. Returns true only when the level rose, and gaugeRatio is left
     * unchanged.
     */
    public final boolean setExpAndCheckLevelUp(int newExp) {
        this.exp = newExp;
        int LEVEL = 1;
        for (int LEVEL_XP = LEVEL * 100; newExp - LEVEL_XP >= 0; LEVEL_XP = LEVEL * 100) {
            newExp -= LEVEL_XP;
            LEVEL++;
        }
        int oldLevel = this.level;
        this.level = LEVEL;
        if (oldLevel < this.level) {
            return true;
        }
        return false;
    }

    /**
     * Sets the level directly and reports whether it rose; exp and gaugeRatio stay unchanged.
     */
    public final boolean setLevelAndCheckUp(int newLevel) {
        boolean levelUp = false;
        if (this.level < newLevel) {
            levelUp = true;
        }
        this.level = newLevel;
        return levelUp;
    }

    // Moves pending resource changes into the shown values a step at a time.
    public final void applyDeltas() {
        for (int i = 0; i < 3; i++) {
            if (this.pendingDeltas[i] != 0) {
                // A total is finished in one go once it is no bigger than the step or is under 5,
                // so the last partial step is not overshot. Example: pending 23 with step 4 falls
                // to 19, 15, 11, 7 and 3 as 4 is shown on each call, and the final 3 is added at
                // once.
                if (Math.abs(this.pendingDeltas[i]) <= Math.abs(this.deltaSteps[i]) || Math.abs(this.pendingDeltas[i]) < 5) {
                    this.resources[i] += this.pendingDeltas[i];
                    this.pendingDeltas[i] = 0;
                } else {
                    int[] pending = this.pendingDeltas;
                    pending[i] = pending[i] - this.deltaSteps[i];
                    int[] shown = this.resources;
                    shown[i] = shown[i] + this.deltaSteps[i];
                }
            }
        }
    }

    /**
     * Draws the large card: a tiled background, the avatar and name, the three resource counts, a
     * vertical level gauge, the level number, and a bubble beside the avatar with a 150-frame
     * timeout. As a side effect it sets the inherited type to 0 and cellHeight to the tile height.
     */
    public final void drawPopup(Graphics g, int x, int y) {
        int itemHeight = GameImages.cellTable[7][3];
        // The clip height covers 2.5 of the three tile rows drawn below, so the bottom half row is
        // cut off.
        g.setClip(x - 1, y - 1, GameCanvas.screenWidth, ((5 * GameImages.cellTable[7][3]) / 2) + 2);
        for (int col = 0; col < 6; col++) {
            for (int row = 0; row < 3; row++) {
                g.drawRegion(GameImages.instance.atlas, GameImages.cellTable[7][0], GameImages.cellTable[7][1], GameImages.cellTable[7][2], GameImages.cellTable[7][3], 0, (GameImages.cellTable[7][2] * col) + x, (GameImages.cellTable[7][3] * row) + y, 0);
            }
        }
        g.drawRegion(GameImages.instance.atlas, GameImages.cellTable[6][0], GameImages.cellTable[6][1], GameImages.cellTable[6][2], GameImages.cellTable[6][3], 0, x + 2, y + 2, 0);
        g.setColor(11361554);
        g.drawRect(x - 1, y - 1, (GameImages.cellTable[7][2] * 6) + 1, ((5 * GameImages.cellTable[7][3]) / 2) + 1);
        g.drawRect(x + 92, y + 35, 22, 12);
        String displayName = this.caption;
        // Names over 10 characters keep the first 10 plus an ellipsis.
        if (displayName.length() > 10) {
            displayName = new StringBuffer(String.valueOf(displayName.substring(0, 10))).append("...").toString();
        }
        this.type = 0;
        this.cellHeight = itemHeight;
        if (this.sprite2 != null) {
            this.sprite2.sprite.drawAtPosition(g, x + 2, y + 2, 0);
        }
        TextRenderer.drawText(g, displayName, x + 2, y + 39, 10241037, 6);
        // Counters start 15 pixels right of the avatar frame, or of one tile width when there is
        // no avatar.
        int iconX = x + (this.sprite2 != null ? this.sprite2.sprite.frameWidth : itemHeight) + 15;
        int iconY = y + 7;
        g.drawRegion(GameImages.instance.atlas, GameImages.cellTable[4][0], GameImages.cellTable[4][1], GameImages.cellTable[4][2], GameImages.cellTable[4][3], 0, iconX, iconY - 4, 0);
        TextRenderer.drawPlain(g, new StringBuffer(String.valueOf(this.resources[0])).toString(), iconX + 10, iconY, 6);
        int iconY2 = iconY + 10;
        // Resources 1 and 2 are hidden when negative; resource 0 is always shown.
        if (this.resources[1] >= 0) {
            g.drawRegion(GameImages.instance.atlas, GameImages.cellTable[3][0], GameImages.cellTable[3][1], GameImages.cellTable[3][2], GameImages.cellTable[3][3], 0, iconX, iconY2 - 4, 0);
            TextRenderer.drawPlain(g, new StringBuffer(String.valueOf(this.resources[1])).toString(), iconX + 10, iconY2, 6);
        }
        int iconY3 = iconY2 + 10;
        if (this.resources[2] >= 0) {
            g.drawRegion(GameImages.instance.atlas, GameImages.cellTable[23][0], GameImages.cellTable[23][1], GameImages.cellTable[23][2], GameImages.cellTable[23][3], 0, iconX, iconY3 - 4, 0);
            TextRenderer.drawPlain(g, new StringBuffer(String.valueOf(this.resources[2])).toString(), iconX + 10, iconY3, 6);
        }
        Image panelImg = GameImages.instance.panel;
        String levelStr = new StringBuffer().append(this.level).toString();
        g.setColor(0);
        g.fillRect(iconX - 10, y + 4, 2, 29);
        g.setColor(16776960);
        // The 29-pixel gauge fills upward from its bottom edge by the truncated percentage.
        // Example: a gaugeRatio of 16.7 becomes 16, so 29*16/100 = 4 pixels are filled; the fixed
        // 1.0 for levels below 1 fills 0.
        g.fillRect(iconX - 10, (y + 4) + 29 - ((29 * ((int) this.gaugeRatio)) / 100), 2, (29 * ((int) this.gaugeRatio)) / 100);
        g.setColor(13732935);
        g.drawRect(iconX - 11, y + 3, 3, 30);
        TextRenderer.drawTinted(g, levelStr, x + 111, y + 40, 8, 65280);
        g.drawImage(panelImg, x + 4 + TextRenderer.smallFont.stringWidth(levelStr), y + itemHeight + 14, 6);
        // Restores the full-screen clip before the bubble so it can spill outside the card.
        g.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
        drawTextBubble(g, x, y + 35, 2, 150);
    }

    /**
     * Draws one list row: an avatar square, the caption, a second line chosen by showPoints first
     * and then by FarmScreen's listType, and a right-hand marker that differs when selected.
     */
    public final void drawLabel(Graphics g, int x, int y, int w, int h) {
        int halfH = h / 2;
        g.setColor(15708510);
        g.fillRect(x, y, h, h);
        if (this.sprite2 != null) {
            this.sprite2.sprite.drawAtPosition(g, x, y + 2, 0);
        }
        int rightEdge = x + w;
        int contentX = x + h + 18;
        String question = this.caption;
        // In list type 3, a caption wider than a fifth of the screen keeps only the first piece
        // from splitByWidth plus two dots.
        if (FarmScreen.getInstance().listType == 3 && TextRenderer.labelFont.stringWidth(question) > GameCanvas.screenWidth / 5) {
            question = new StringBuffer(String.valueOf(TextRenderer.splitByWidth(question, GameCanvas.screenWidth / 5)[0])).append("..").toString();
        }
        TextRenderer.drawText(g, question, contentX - 15, (y + halfH) - 12, 10241037, 6);
        // showPoints overrides every listType. Types -1, 0 and 3 show the level, 1 shows resource
        // 0, 2 shows resource 1, and other types leave the second line empty.
        if (this.showPoints) {
            TextRenderer.drawText(g, new StringBuffer("Điểm: ").append(this.points).toString(), contentX - 15, y + halfH + 5, 10241037, 6);
        } else if (FarmScreen.getInstance().listType == -1) {
            TextRenderer.drawText(g, new StringBuffer("Cấp độ: ").append(this.level).toString(), contentX - 15, y + halfH + 5, 10241037, 6);
        } else if (FarmScreen.getInstance().listType == 0) {
            TextRenderer.drawText(g, new StringBuffer("Cấp độ: ").append(this.level).toString(), contentX - 15, y + halfH + 5, 10241037, 6);
        } else if (FarmScreen.getInstance().listType == 1) {
            TextRenderer.drawText(g, new StringBuffer("Gold: ").append(this.resources[0]).toString(), contentX - 15, y + halfH + 5, 10241037, 6);
        } else if (FarmScreen.getInstance().listType == 2) {
            TextRenderer.drawText(g, new StringBuffer("Dina: ").append(this.resources[1]).toString(), contentX - 15, y + halfH + 5, 10241037, 6);
        } else if (FarmScreen.getInstance().listType == 3) {
            TextRenderer.drawText(g, new StringBuffer("Cấp độ:").append(this.level).toString(), contentX - 15, y + halfH + 5, 10241037, 6);
            TextRenderer.drawText(g, new StringBuffer("Điểm: ").append(this.points).toString(), contentX + w + -68, (y + halfH) - 12, 10241037, 10);
            // Type 3 also puts the points at the row's right side and moves the selection marker 4
            // pixels lower.
            halfH += 4;
        }
        if (this.selected) {
            g.drawRegion(GameImages.instance.atlas, GameImages.cellTable[3][0], GameImages.cellTable[3][1], GameImages.cellTable[3][2], GameImages.cellTable[3][3], 0, rightEdge - 40, y + halfH, 6);
        } else {
            g.drawRegion(GameImages.instance.atlas, GameImages.cellTable[4][0], GameImages.cellTable[4][1], GameImages.cellTable[4][2], GameImages.cellTable[4][3], 0, rightEdge - 40, y + halfH, 6);
        }
    }

    /**
     * assetId keeps the requested id even when the store has no avatar for it and avatar 1 is used
     * instead.
     */
    public final void setAvatar(int id) {
        this.assetId = id;
        this.sprite2 = GameStore.getInstance().getAvatar(id);
        if (this.sprite2 == null) {
            this.sprite2 = GameStore.getInstance().getAvatar(1);
        }
    }

    /**
     * Stores a caption cut to 5 characters plus an ellipsis when longer, so "Dragonfly" becomes
     * "Drago...".
     */
    public final void setShortTitle(String title) {
        String displayName = title;
        if (displayName.length() > 5) {
            displayName = new StringBuffer(String.valueOf(displayName.substring(0, 5))).append("...").toString();
        }
        this.caption = displayName;
    }

    /**
     * Replaces the bubble text and restarts its timer, wrapping to 60 so the lines fit the 80-wide
     * box that drawTextBubble draws.
     */
    public final void setMessageLines(String text) {
        this.textLines.removeAllElements();
        this.lineTicks = 0;
        String[] lines = TextRenderer.bubbleFont.wrap(text, 60);
        for (int i = 0; i < lines.length; i++) {
            this.textLines.addElement(lines[i]);
        }
    }

    /**
     * Draws the compact tile: the avatar on white, a 20-pixel strip below with the name and
     * resource 0, an optional status marker above, then the bubble at the given anchor with a
     * 50-frame timeout. Without an avatar, only the bubble is drawn.
     */
    public final void drawPopupAt(Graphics g, int x, int y, int anchor) {
        if (this.sprite2 != null) {
            g.setColor(16777215);
            g.fillRect(x, y, this.sprite2.sprite.frameWidth + 12, this.sprite2.sprite.frameHeight + 4);
            g.setColor(7846894);
            g.fillRect(x, this.sprite2.sprite.frameHeight + y + 4, this.sprite2.sprite.frameWidth + 12, 20);
            g.setColor(2254472);
            g.drawRect(x, y, this.sprite2.sprite.frameWidth + 12, this.sprite2.sprite.frameHeight + 24);
            g.drawLine(x, this.sprite2.sprite.frameHeight + y + 4, x + this.sprite2.sprite.frameWidth + 12, this.sprite2.sprite.frameHeight + y + 4);
            this.sprite2.drawAt(g, x + 6, y + 2);
            int nameX = x + (this.sprite2.sprite.frameWidth / 2) + 6;
            String displayName = this.caption;
            // Names of 6 to 8 characters are shown whole; longer ones keep only the first 5 plus
            // an ellipsis, so a 9-character name shows 5.
            if (displayName.length() > 8) {
                displayName = new StringBuffer(String.valueOf(displayName.substring(0, 5))).append("...").toString();
            }
            TextRenderer.drawText(g, displayName, nameX, (y + this.sprite2.sprite.frameHeight) + 2, 10241037, 1);
            TextRenderer.drawPlain(g, new StringBuffer(String.valueOf(this.resources[0])).toString(), nameX, y + this.sprite2.sprite.frameHeight + 16, 1);
            // isMaxed takes frame 0 ahead of the active-but-not-done frame 1; otherwise no marker
            // is drawn.
            if (this.isMaxed) {
                GameImages.instance.scrollStrip.drawFrame(0, x + 10, y - 15, 0, g);
            } else if (this.isActive && !this.isDone) {
                GameImages.instance.scrollStrip.drawFrame(1, x + 10, y - 15, 0, g);
            }
        }
        drawTextBubble(g, x, y, anchor, 50);
    }

    // Draws the speech bubble and clears it after the given number of frames.
    private void drawTextBubble(Graphics g, int x, int y, int anchor, int timeout) {
        // Each line takes 15 pixels. With the default anchor the box sits above y; anchor 2 puts
        // it beside the avatar with its top at y; anchor 3 moves it 60 plus 20 pixels left, so the
        // 80-wide box ends at x.
        if (this.textLines.size() > 0) {
            int bHeight = 15 * this.textLines.size();
            int boxY = y - bHeight;
            if (anchor == 2) {
                boxY = y;
                x += this.sprite2.sprite.frameWidth + 10;
            } else if (anchor == 3) {
                x -= 60;
                boxY = y;
            }
            if (anchor == 3) {
                x -= 20;
            }
            ChatPanel2.fillBox(g, x, boxY, 80, bHeight, 1, 16777215, 7519981);
            int lineCount = this.textLines.size();
            for (int i = 0; i < lineCount; i++) {
                TextRenderer.drawSmall(g, (String) this.textLines.elementAt(i), x + 5, boxY + (i * 15), 0, 20);
            }
            // The count advances only while text is present, so a timeout of 50 clears the bubble
            // on its 51st drawn frame.
            this.lineTicks++;
            if (this.lineTicks > timeout) {
                this.textLines.removeAllElements();
            }
        }
    }
}
