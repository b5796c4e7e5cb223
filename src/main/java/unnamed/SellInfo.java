package unnamed;

import main.AppState;
import javax.microedition.lcdui.Graphics;

/**
 * Tooltip data for an exchange item: name, required item counts and price.
 * addAmountLines() wraps rawData into the tooltip lines.
 */
public final class SellInfo extends Tooltip {

    private int[] counts;
    public int price;
    /**
     * This array is shared by every SellInfo; paintBox indexes it by position to match counts.
     */
    private static DecorationData[] shopItems;
    public String costText;
    private String rawData;

    static {
        Static.regClass(11);
        cinitclone();
    }

    public static void cinitclone() {
        // It is filled from the static initializer with special items 1, 2 and 3. After clears()
        // it stays null until cinitclone() runs again, and paintBox then throws for any positive
        // count.
        shopItems = new DecorationData[]{GameDataStore.getInstance().getSpecialItem(1), GameDataStore.getInstance().getSpecialItem(2), GameDataStore.getInstance().getSpecialItem(3)};
    }

    public final void parse(String data) {
        String[] result;
        // label must be non-null. A label wider than maxTextWidth is cut to its first wrapped line
        // plus "..".
        if (TextRenderer.font.stringWidth(this.label) > AppState.maxTextWidth) {
            result = TextRenderer.font.wrap(this.label, AppState.maxTextWidth);
            this.spec = result[0] + "..";
        } else {
            this.spec = this.label;
        }
        this.costText = data;
        String[] items = TextRenderer.split(data, ",");
        // data needs at least three comma-separated integers. The new array replaces counts before
        // parsing, so a failure leaves the later counts at 0 and costText already set.
        this.counts = new int[3];
        this.counts[0] = Integer.parseInt(items[0]);
        this.counts[1] = Integer.parseInt(items[1]);
        this.counts[2] = Integer.parseInt(items[2]);
    }

    public SellInfo() {
        this.category = 10;
    }

    @Override
    protected final int addAmountLines() {
        // rawData must be set first; setRawData stores it before calling layout().
        String[] split = TextRenderer.font.wrap(this.rawData, 120);
        for (int i = 0; i < split.length; i++) {
            this.lines.addElement(split[i]);
        }
        return 70;
    }

    public final void setRawData(String rawData) {
        this.rawData = rawData;
        layout();
        // This drops the first entry layout() put into lines, so lines must not be empty here.
        this.lines.removeElementAt(0);
    }


    /**
     * Draws the item icon: card sprite frame 0.
     */
    @Override
    public final void paintIcon(Graphics g, int x, int y) {
        int diffH = Math.abs(GameImages.instance.cardStrip.frameHeight - ShopMenu.cellSize);
        int diffW = Math.abs(GameImages.instance.cardStrip.frameWidth - ShopMenu.cellSize);
        GameImages.instance.cardStrip.drawFrame(0, x + (diffW / 2), y + (diffH / 2), 0, g);
    }

    /**
     * Draws the item box:
     * - background region 6 of the sprite sheet
     * - card icon (cardStrip frame 0)
     * - short name
     * - item icons + counts, each next icon 35px further right
     * - price after the name
     */
    @Override
    public final void paintBox(Graphics g, int x, int y, int w, int h) {
        int cy = y + h / 2;
        int itemLeft = x + GameImages.regionTable[6][2] / 2;

        // Draw background region
        g.drawRegion(GameImages.instance.spriteSheet, GameImages.regionTable[6][0], GameImages.regionTable[6][1], GameImages.regionTable[6][2], GameImages.regionTable[6][3], 0, itemLeft, cy, Graphics.VCENTER | Graphics.HCENTER);

        // Draw card icon (frame 0)
        GameImages.instance.cardStrip.drawFrameFlipped(0, itemLeft, cy, 0, g);

        int innerTop = y + 10;
        int rightX = itemLeft + (2 + GameImages.regionTable[6][2] / 2);

        // Short name
        TextRenderer.drawText(g, this.spec, rightX, innerTop, 10241037, 6);

        // Counts — each item icon + count right after
        int cursor = rightX;
        for (int i = 0; i < 3; i++) {
            // Only positive counts are drawn. They are packed from rightX 35 px apart, with each
            // number 28 px right of and 13 px below its icon's origin.
            if (this.counts[i] > 0) {
                DecorationData item = shopItems[i];
                item.paintIcon(g, cursor, innerTop);
                TextRenderer.drawText(g, "" + this.counts[i], cursor + 28, innerTop + 13, 10241037, 6);
                cursor += 35;  // next item after 35px gap
            }
        }

        // Price after the name
        int priceX = rightX + (5 + TextRenderer.font.stringWidth(this.spec));
        TextRenderer.drawText(g, this.price + "VND", priceX, innerTop, 10241037, 6);
    }

    /**
     * Clears shared static shop items data.
     */
    public static void clears() {
        shopItems = null;
    }
}
