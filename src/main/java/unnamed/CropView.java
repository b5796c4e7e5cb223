package unnamed;

import main.AppState;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * View of a farm plot: draws the crop, its markers and its timers.
 *
 * Stages (this.stage):
 *   -52  first half of growth
 *   -51  second half of growth
 *   -50  ready to harvest
 *   -49  withered
 *    -1  empty plot (after reset())
 *
 * timeLeft counts down once every 60 calls of onTouch(); postWitherTimer
 * counts down in the same way and withers the crop when it runs out.
 */
public final class CropView extends BaseView {
    /**
     * This matches setCrop, so a new view starts in the first half of growth.
     */
    public int stage = -52;

    // ── Timing ───────────────────────────────────────────────────────────────
    public int timeLeft;        // remaining growth time
    public int baseTime;        // growth time set by setCrop()

    public boolean canHarvest; // true on the step a harvest milestone is reached

    private int requiredLevel;  // ripe steps counted toward the next harvest milestone

    // ── Internal tick ────────────────────────────────────────────────────────
    private int ticksSinceRipe = 60;

    // ── Harvest count ────────────────────────────────────────────────────────
    public int harvestCount = 0;          // total harvests so far

    // ── Sprite height ────────────────────────────────────────────────────────
    public int growthBarHeight;       // height of the crop sprite last drawn

    // ── Wither timing ────────────────────────────────────────────────────────
    private int postWitherTimer;         // countdown until the crop withers

    // ── Crop info ────────────────────────────────────────────────────────────
    public CropInfo info;

    // ── Plant animation timing ───────────────────────────────────────────────
    private int subTimer = 60;         // calls left until postWitherTimer steps down
    private int bobValue = 0;

    /** Set when the crop reaches half growth or withers. */
    public boolean hasPest = false;
    /** Whether the marker icon is drawn above the plot. */
    public boolean showMarker = true;
    public ItemCanvas owner = null;

    // ── Dot indicator ────────────────────────────────────────────────────────
    // Used by drawOverlay to pick the dotStrip frame.
    public int lastActivity; // 67 selects the first dot frame, anything else the second
    public boolean isStolen;
    public int pestCount = 0;     // dot indicator is drawn while > 0
    public int waterCount = 0;
    public int fertilizeCount = 0;

    // ── Growth state flags ───────────────────────────────────────────────────
    /** Set while the crop was still growing when its time was last set. */
    private boolean cropGrowing = false;
    /** Set by setTimeLeft; cleared once the wither countdown has been started. */
    private boolean timerPending;

    public CropView(int id) {
        super();
        this.type = 0;
        this.kind = id;
        this.info = GameDataStore.getInstance().getFlower(this.kind);
        if (this.info != null) {
            this.label = this.info.label;
        }
    }

    /**
     * Set the crop's remaining grow time and determine the stage from it.
     * @param elapsed  elapsed time; timeLeft = baseTime - elapsed
     */
    public final void setTimeLeft(int elapsed) {
        this.timerPending = true;
        // elapsed is subtracted from baseTime: baseTime 600 with elapsed 100 gives timeLeft 500.
        this.timeLeft = this.baseTime - elapsed;
        this.postWitherTimer = this.timeLeft;
        if (this.postWitherTimer > 0) {
            this.cropGrowing = true;
        }
        // A crop gets 2880 steps after ripening before it withers. For example, timeLeft -880
        // leaves postWitherTimer at 2000.
        if (this.timeLeft <= 0 && this.timeLeft > -2880) {
            // Case 1: ready to harvest, wither countdown still running
            this.cropGrowing = false;
            this.postWitherTimer += 2880;
            // Zero makes the next onTouch run a growth step at once.
            this.ticksSinceRipe = 0;
            this.timeLeft = 0;
            this.stage = -50;
            return;
        }
        // At 2880 or more steps past ripeness the crop is shown withered with no countdown left.
        if (this.timeLeft <= -2880) {
            // Case 2: withered
            this.subTimer = 0;
            this.postWitherTimer = 0;
            this.canHarvest = false;
            this.stage = -49;
            return;
        }
        // This split uses totalTime (the crop's duration), whereas onTouch compares against
        // baseTime / 2.
        if (this.timeLeft <= this.totalTime / 2) {
            // Case 3: second half of growth
            this.ticksSinceRipe = 0;
            this.stage = -51;
            return;
        }
        // Case 4: first half of growth
        this.ticksSinceRipe = 0;
        this.stage = -52;
    }

    /**
     * Plant this plot with a crop and reset its timers and counters.
     */
    public final void setCrop(CropInfo info, int baseTime) {
        this.stage = -52;
        this.kind = info.kind;
        this.info = info;
        this.label = info.label;
        this.baseTime = baseTime;
        this.owner = null;
        this.totalTime = info.duration;
        this.canHarvest = false;
        this.ticksSinceRipe = 0;
        // baseTime and totalTime must already be set, because setTimeLeft reads both. With elapsed
        // 0, timeLeft becomes baseTime.
        this.setTimeLeft(0);
        this.lastActivity = 0;
        this.pestCount = 0;
        this.waterCount = 0;
        this.fertilizeCount = 0;
    }

    @Override
    public final void paintIcon(Graphics g, int x, int y) {
        if (this.info != null) {
            this.info.paintIcon(g, x, y);
        }
    }

    /**
     * Toggles the bob offset between 0 and 2 every 10 calls while a crop is planted.
     */
    public final void tick() {
        if (this.kind != -1) {
            // tick reaches 11 before the flip, so on planted plots the offset changes every 11
            // calls.
            this.tick++;
            if (this.tick > 10) {
                this.bobValue = 2 - this.bobValue;
                this.tick = 0;
            }
        }
    }

    /**
     * Reset this plot to the empty state.
     */
    public final void reset() {
        // kind -1 makes tick, drawOverlay and onTouch do nothing. Pest, water and fertilize counts
        // are left as they were.
        this.timeLeft = this.baseTime;
        this.stage = -1;
        this.owner = null;
        this.kind = -1;
        this.growthBarHeight = 0;
        this.requiredLevel = 0;
        this.harvestCount = 0;
    }

    // ── Growth time of the planted crop (CropInfo.duration) ──────────────────
    public int totalTime;

    /**
     * Reset the milestone and harvest counters.
     */
    public final void clearCounters() {
        this.requiredLevel = 0;
        this.harvestCount = 0;
    }

    // ── Plot sprite overlay ──────────────────────────────────────────────────
    @Override
    public final void drawOverlay(Graphics g, int x, int y) {
        if (this.kind != -1) {
            switch (this.stage) {
                case -52: {
                    Image img = GameImages.instance.iconImage;
                    g.drawImage(img, x, y + this.bobValue, Graphics.VCENTER | Graphics.HCENTER);
                    // paintLabel reads growthBarHeight to place the marker circles. drawOverlay
                    // must run first in a frame, or paintLabel uses the previous value.
                    this.growthBarHeight = img.getHeight();
                    break;
                }
                case -50:
                case -51:
                    this.info.stats.drawAt(g, x - 15, y - 10, 0);
                    this.info.shape.drawAt(g, x - 15, y + this.bobValue - 38, 0);
                    if (this.pestCount > 0) {
                        // Only lastActivity 67 selects dot frame 0.
                        int dotFrame = (this.lastActivity == 67 ? 0 : 1);
                        GameImages.instance.dotStrip.drawFrameFlipped(dotFrame, x, ((y - this.growthBarHeight) + 12), 0, g);
                    }
                    this.growthBarHeight = 48;
                    break;
                case -49:
                    GameImages.instance.drawHandStrip(g, 0, x - 15, (y + this.bobValue) - 20, 0);
                    this.growthBarHeight = 48;
                    break;
            }
            // A plot is a pest only when it has an owner, carries the stolen flag and is past the
            // first half of growth.
            boolean isPest = this.owner != null && this.isStolen && this.stage != -52;
            // The marker is never drawn while ripe. On tab 3 a pest plot hides it even when
            // showMarker is set.
            if ((this.showMarker || isPest) && this.stage != -50 && (GardenScreen.currentTab != 3 || !isPest)) {
                GameImages.instance.drawBigStrip(g, 15, x - GameImages.instance.cloudStrip.frameWidth / 2, y, 0);
            }
        }
    }

    // ── Markers and timer text ───────────────────────────────────────────────
    @Override
    public final void paintLabel(Graphics g, int x, int y) {
        boolean isPest = this.owner != null && this.isStolen && this.stage != -52;

        // Most stages use a 48 px text lift and a 20 px marker offset. First-half crops use the
        // icon height and 10 px instead.
        int infoOffX = 20, textY = y - 48;           // default offsets
        if (this.stage == -52) {
            infoOffX = 10;
            textY = y - GameImages.instance.iconImage.getHeight();
        }

        // right: marker icon
        if (this.showMarker && this.stage != -50) {
            int diamondX = x + infoOffX, diamondY = ((y + this.bobValue) - this.growthBarHeight);
            g.setColor(255, 255, 255);
            g.fillArc(diamondX, diamondY, 19, 19, 0, 360);
            GameImages.instance.drawBigStrip(g, 14, diamondX, diamondY, 0);
        }

        // left: owner icon
        if (isPest && this.stage != -50 && GardenScreen.currentTab == 0) {
            int diamondX = x - infoOffX, diamondY = ((y + this.bobValue) - this.growthBarHeight);
            g.setColor(255, 255, 255);
            g.fillArc(diamondX, diamondY, 19, 19, 0, 360);
            // owner is non-null here because isPest requires it.
            this.owner.shape.drawWithFlip(g, diamondX, diamondY, 0);
        }

        // text depends on the stage
        if (this.stage == -50) {
            if (FarmScreen.getInstance().visitedFriend != null) {
                TextRenderer.drawText(g, "Ăn trộm", x, textY - 12, 16776960, 0, Graphics.HCENTER);
                // This is true only while postWitherTimer is below 1440, so the countdown appears
                // in the last 1440 steps before withering.
                if (-this.postWitherTimer > -1440) {
                    // Fields are not zero-padded: postWitherTimer 1000 with subTimer 7 shows
                    // "16:40:7".
                    int secondsInTick = this.postWitherTimer / 60;
                    int ticksIntoSecond = this.postWitherTimer - secondsInTick * 60;
                    TextRenderer.drawText(g, secondsInTick + ":" + ticksIntoSecond + ":" + this.subTimer, x, textY, 16711680, 0, Graphics.HCENTER);
                    return;
                }
            } else {
                TextRenderer.drawText(g, "Thu hoạch", x, textY - 12, 16776960, 0, Graphics.HCENTER);
                if (-this.postWitherTimer > -1440) {
                    int secondsInTick = this.postWitherTimer / 60;
                    int ticksIntoSecond = this.postWitherTimer - secondsInTick * 60;
                    TextRenderer.drawText(g, secondsInTick + ":" + ticksIntoSecond + ":" + this.subTimer, x, textY, 16711680, 0, Graphics.HCENTER);
                    return;
                }
            }
        } else if (this.stage == -49) {
            TextRenderer.drawText(g, "Cây héo", x, textY + 20, 16776960, 0, Graphics.HCENTER);
        } else {
            // Growth uses the same format: timeLeft 125 with ticksSinceRipe 30 shows "2:5:30".
            int secondsInTick = this.timeLeft / 60;
            int ticksIntoSecond = this.timeLeft - secondsInTick * 60;
            if (this.stage == -52) {
                TextRenderer.drawText(g, this.label, x, textY - 10, 16776960, 0, Graphics.HCENTER);
            }
            TextRenderer.drawText(g, secondsInTick + ":" + ticksIntoSecond + ":" + this.ticksSinceRipe, x, textY, 16776960, 0, Graphics.HCENTER);
        }
    }

    // ── Growth countdown ─────────────────────────────────────────────────────
    @Override
    public final void onTouch() {
        if (this.kind != -1) {
            // ── Phase 1: one growth step every 60 calls ──────────────────────
            if (this.ticksSinceRipe == 0) {
                this.ticksSinceRipe = 60;
                int ripeThreshold = this.baseTime / 2;

                // A withered crop is never turned back to ripe or second half here.
                if (this.timeLeft <= 0 && this.stage != -49) {
                    this.stage = -50;
                    this.timeLeft = 0;
                    // Start the wither countdown once if the crop grew to ripeness in place
                    if (this.cropGrowing && this.timerPending) {
                        this.postWitherTimer = 2880;
                        this.timerPending = false;
                    }
                } else if (this.timeLeft <= ripeThreshold && this.stage != -49) {
                    this.stage = -51;
                    // This runs only when the countdown lands exactly on half: it marks the pest
                    // and restarts the milestone count.
                    if (this.timeLeft == ripeThreshold) {
                        this.hasPest = true;
                        this.requiredLevel = 0;
                    }
                    // Every info.requiredLevel steps grant one harvest.
                    this.requiredLevel++;
                    // info must be non-null here. A required level of 0 or less never matches,
                    // since the counter is at least 1 after the increment.
                    if (this.requiredLevel == this.info.requiredLevel) {
                        this.requiredLevel = 0;
                        this.canHarvest = true;
                        this.harvestCount++;
                    } else {
                        this.canHarvest = false;
                    }
                }
                // The decrement also runs while ripe, so timeLeft sits at -1 between steps and is
                // put back to 0 at the next one.
                this.timeLeft--;
            }
            this.ticksSinceRipe--;
            // ── Phase 2: wither countdown ────────────────────────────────────
            if (this.subTimer <= 0) {
                this.subTimer = 60;
                // The check comes before the decrement, so the crop withers on the step after the
                // timer reaches 0. It is withered again on every later step.
                if (this.postWitherTimer <= 0) {
                    this.requiredLevel = 0;
                    this.harvestCount = 0;
                    this.isStolen = false;
                    this.canHarvest = false;
                    this.showMarker = false;
                    this.hasPest = true;
                    this.stage = -49;
                }
                this.postWitherTimer--;
            }
            this.subTimer--;
        }
    }
}
