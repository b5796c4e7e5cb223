package unnamed;

import javax.microedition.lcdui.Graphics;

/**
 * Tooltip data for a crop.
 *
 * Display modes (type field):
 *   0 = growing crop — level, gold, exp and attracted worm
 *   1 = max blood and max attack
 *   other = level and heart harvest chance
 */
public final class CropInfo extends Tooltip {
    // ── Growth info ──────────────────────────────────────────────────────────
    public short level;
    /**
     * CropView.setCrop uses this as the plot's totalTime.
     */
    public short duration;

    public short seedId; // id of the worm this crop attracts
    public int gold;      // gold shown as harvest reward
    public int exp;

    // ── Defense info (type=1) ────────────────────────────────────────────────
    public short maxBlood;
    public short maxAttack;

    // ── Scoring / harvest ────────────────────────────────────────────────────
    public short requiredLevel; // ripe steps required per harvest milestone
    public int harvestCountMax;      // hearts shown in tooltip label
    public int harvestChance;        // heart chance percent

    // ── Display ──────────────────────────────────────────────────────────────
    private int type;
    public ImageRegion stats;
    public String statsText;

    public CropInfo() {
        this.shape = new ImageRegion();
        this.stats = new ImageRegion();
    }

    /**
     * Draws nothing for crop tooltips.
     */
    public final void paintBox(Graphics g, int x, int y, int w, int h) {
    }

    protected final int addAmountLines() {
        buildAmountText();
        if (this.type == 1) {
            this.lines.addElement("Máu tối đa: " + this.maxBlood);
            this.lines.addElement("Tấn công tối đa: " + this.maxAttack);
            // Type 1 shows only the two combat lines and skips the growth time.
            return 80;
        }
        // duration 150 shows "2:30". The seconds part is not zero-padded, so 125 shows "2:5".
        int mins = this.duration / 60;
        int secs = this.duration - (mins * 60);
        // Development timer — shown for every mode except 1
        this.lines.addElement("Phát triển " + mins + ":" + secs + " giờ");
        if (this.type == 0) {
            this.lines.addElement("Cấp độ " + this.level);
            this.lines.addElement("Thu hoạch " + this.gold + "Gold");
            this.lines.addElement("Kinh nghiệm " + this.quantity);
            // Pest attraction info
            Widget wormData = GameDataStore.getInstance().getWorm(this.seedId);
            // If the lookup for seedId returns null, the fallback line is added instead.
            if (wormData != null) {
                this.lines.addElement("Thu hút " + wormData.label);
            } else {
                this.lines.addElement("Không thu hút sâu");
            }
            // Crop 39 also yields a stone
            if (this.kind == 39) {
                this.lines.addElement("Thu hoạch được 1");
                this.lines.addElement("viên thạch(tỉ lệ 50%)");
            }
        } else {
            this.lines.addElement("Cấp độ " + this.level);
            this.lines.addElement("Thu hoạch " + this.harvestCountMax + " Tim với tỉ lệ " + this.harvestChance + "%");
        }
        // Type 3 returns 85; types 0, 2 and any other value except 1 return 110.
        if (this.type == 3) {
            return 85;
        }
        return 110;
    }

    public final void setType(int type) {
        // layout() rebuilds the lines so the new mode shows at once.
        this.type = type;
        layout();
    }

    /**
     * Parses a comma-separated string of five values into the stats image region.
     */
    public final void parseStats(String raw) {
        // statsText is stored before parsing, so it keeps the raw string even if parsing throws.
        // raw needs at least five integer fields. Fewer throw ArrayIndexOutOfBoundsException,
        // non-numbers throw NumberFormatException, and stats fields set before the failure stay
        // updated.
        this.statsText = raw;
        String[] parts = TextRenderer.split(raw, ",");
        this.stats.imageId = Integer.parseInt(parts[0]);
        this.stats.srcX = Integer.parseInt(parts[1]);
        this.stats.srcY = Integer.parseInt(parts[2]);
        this.stats.width = Integer.parseInt(parts[3]);
        this.stats.height = Integer.parseInt(parts[4]);
    }
}
