/*
 * Holds the game's sprites and frame strips in one shared instance, which is built the first time
 * the class is used, and provides helpers that draw regions of those images. The static block
 * registers the class with Static, then cinitclone creates the instance and fills cellTable, whose
 * rows give source x, y, width and height on the gem sheets. The draw helpers read fields set by
 * the constructor, so they work only after it has run and before clears drops the shared
 * references. The item preview draws either a fixed menu image or a region of a Database image
 * chosen by setState.
 */
package app.game;

import app.game.main.SkyGardenMidlet;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Resources {
    /**
     * Set by cinitclone and reset to null by clears.
     */
    public static Resources instance;

    /* Sprites */
    public Image menuFrames[];
    public Image title;
    public Image logo;
    public Image frameBorder;
    public Image cursor;
    public Image icon;

    private FrameStrip leftStrip;
    private FrameStrip rightStrip;

    public FrameStrip sliderStrip;
    public FrameStrip scrollStrip;
    public FrameStrip bubbleStrip;

    public Image tile;
    public Image hud;
    public Image rune;
    public Image seal;
    public Image button;
    public Image gemIcon;
    public Image gemSheet;
    /**
     * Each row is srcX, srcY, width, height for drawCell and drawCellAlt; it is static, so it is
     * shared and released with the class.
     */
    public static int cellTable[][];
    public Image tab;
    public Image cloud;
    public Image star;
    public Image banner;
    public Image moon;
    public FrameStrip flameStrip;
    public Image wave;
    public Image leaf;
    public FrameStrip coinStrip;
    public FrameStrip gemStrip;
    public FrameStrip dotStrip;
    public FrameStrip orbStrip;
    public FrameStrip coinSmall;
    public FrameStrip hatMid;
    /**
     * Static although assigned in the constructor, so clears can release it together with
     * cellTable.
     */
    public static Image hatBig;
    public static Image hatSmall;
    public Image gate;
    public Image lock;
    public Image lamp;
    public FrameStrip ropeStrip;
    public Image key;
    public Image ring;
    public static Image treasure;
    public FrameStrip fishStrip;
    public FrameStrip snailStrip;
    public Image door;
    public Image gemSheetAlt;
    public Image splash;
    public Image splashAlt;
    public Image sheetLarge;
    public Image sheetSmall;
    public Image introFrames[];
    public FrameStrip bigStrip;
    public Image lastImage;
    public Image label;
    public Image coinIcon;
    public Image keyIcon;
    public Image heart;
    public Image shield;
    public Image arrow;
    public Image playFrame;
    public Image badge;
    public Image panel;
    public Image[] pauseFrames;
    public Image backdrop;

    /* Item State */
    private int state = -1;
    /**
     * Source origin within the Database image for the preview, read only while state is not -1.
     */
    private int stateX = -1;
    private int stateY = -1;
    /**
     * Region width per preview index: index 1 gives 43 pixels (0x2B).
     */
    private int big[] = {0x2D, 0x2B, 0x2E};
    /**
     * X offset per preview index, added to stateX: index 2 starts 88 pixels to the right of
     * stateX.
     */
    private int small[] = {0, 0x2D, 0x58}; // 45, 88

    static {
        // Runs once, on first use of Resources, so registration happens before the instance and
        // its images exist.
        Static.regClass(57);
        cinitclone();
    }

    /** Static initializer – creates the instance and populates cellTable. */
    public static void cinitclone() {
        // Runs the constructor, so the first touch of Resources pays for all of its image loads.
        instance = new Resources();
        String shortTexts[] = { "Lam th\u1ea1ch l\u00e0 1 lo\u1ea1i \u0111\u00e1 k\u1ebft tinh t\u1eeb kho\u00e1ng ch\u1ea5t c\u1ee7a tr\u1eddi.\nC\u01b0\u1eddng h\u00f3a gi\u00fap ti\u00eau di\u1ec7t chim s\u01a1n ca, \u0111\u1ea1i b\u00e0ng, ph\u01b0\u1ee3ng ho\u00e0ng, b\u01b0\u1edbm ma.",
                "H\u1ed3ng th\u1ea1ch l\u00e0 1 lo\u1ea1i \u0111\u00e1 k\u1ebft tinh t\u1eeb kho\u00e1ng ch\u1ea5t c\u1ee7a tr\u1eddi.\nC\u01b0\u1eddng h\u00f3a gi\u00fap ti\u00eau di\u1ec7t s\u00e2u, chim ru\u1ed3i, ch\u00e0o m\u00e0o, r\u1ed3ng, h\u1ed3ng h\u1ea1c." };

        // There are 25 rows, so valid indices are 0 to 24. The sixth row carries a fifth value
        // that the draw helpers never read. Example: index 2 copies a 19x19 region starting at
        // (70, 0).
        cellTable = new int[][] { { 0, 0, 27, 21 }, { 27, 0, 43, 21 }, { 70, 0, 19, 19 }, { 0, 21, 8, 9 },
                { 0, 30, 8, 9 }, { 8, 21, 38, 21, 4 }, { 46, 21, 32, 33 }, { 78, 19, 19, 19 }, { 0, 42, 10, 18 },
                { 10, 42, 10, 18 }, { 20, 42, 10, 18 }, { 0, 0, 6, 21 }, { 6, 0, 6, 21 }, { 0, 42, 30, 18 },
                { 78, 38, 7, 13 }, { 85, 38, 7, 13 }, { 27, 2, 19, 19 }, { 18, 0, 24, 24 }, { 0, 0, 18, 18 },
                { 0, 18, 17, 18 }, { 0, 36, 16, 15 }, { 16, 36, 16, 15 }, { 32, 36, 16, 15 }, { 89, 0, 8, 9 },
                { 47, 33, 10, 17 } };
    }

    /** Draw a cell image region from the gem sheet at (x, y). */
    public final void drawCell(Graphics g, int x, int y, int index) {
        // MIDP treats anchor 0 as TOP|LEFT. An index outside 0 to 24 throws
        // ArrayIndexOutOfBoundsException.
        g.drawRegion(gemSheet, // image
                cellTable[index][0], cellTable[index][1], // srcX, srcY
                cellTable[index][2], cellTable[index][3], // srcW, srcH
                0, // transform
                x, y, // destX, destY
                0); // anchor (top-left)
    }

    /** Draw a cell image region from the alternate gem sheet at (x, y). */
    public final void drawCellAlt(Graphics g, int x, int y, int index) {
        // Uses the same cellTable coordinates as drawCell but reads gemSheetAlt, so one index
        // selects the same rectangle on both sheets.
        g.drawRegion(gemSheetAlt, // image
                cellTable[index][0], cellTable[index][1], // srcX, srcY
                cellTable[index][2], cellTable[index][3], // srcW, srcH
                0, // transform
                x, y, // destX, destY
                0); // anchor
    }

    /** Draw the left-side frame strip. */
    public final void drawLeftStrip(Graphics g, int unused1, int x, int y, int unused2) {
        // Always draws frame 0 of leftStrip, whose frames are 33x30 and stacked vertically.
        leftStrip.drawFrame(0, x, y, 0, g);
    }

    /** Draw one frame from the right-side strip. */
    public final void drawRightStrip(Graphics g, int frameIndex, int x, int y, int unused) {
        // An index outside the strip's frame count draws nothing, because FrameStrip.drawFrame
        // range-checks it.
        rightStrip.drawFrame(frameIndex, x, y, 0, g);
    }

    /** Draw one frame from the slider strip. */
    public final void drawSlider(Graphics g, int frameIndex, int x, int y, int transform) {
        // The transform goes straight to drawRegion, with the anchor fixed at TOP|LEFT by
        // drawFrame.
        sliderStrip.drawFrame(frameIndex, x, y, transform, g);
    }

    /**
     * Besides filling its own fields, the constructor writes into Plant.images, so that slot is
     * filled only once Resources has been initialized.
     */
    public Resources() {
        sheetSmall = ImageLoader.load(4);
        sheetLarge = ImageLoader.load(38);
        ImageLoader.load(41); // result not kept
        // The flag selects either the splash and three intro frames or splashAlt and playFrame;
        // the fields of the branch not taken stay null.
        if (!SkyGardenMidlet.useAlternateAssets) {
            splash = ImageLoader.load(1);
            introFrames = new Image[3];
            introFrames[0] = ImageLoader.load(24);
            introFrames[1] = ImageLoader.load(25);
            introFrames[2] = ImageLoader.load(26);
        } else {
            splashAlt = ImageLoader.load(2);
            ImageLoader.load(9); // result not kept
            playFrame = ImageLoader.load(51);
        }
        gemSheetAlt = ImageLoader.load(32);
        gemSheet = ImageLoader.load(48);
        gate = ImageLoader.load(42);
        lock = ImageLoader.load(58);
        lamp = ImageLoader.load(66);
        // Each FrameStrip gets its frame count by dividing the image height by the frame height.
        // For example, an image 63 pixels high with 21-pixel frames yields 3 frames.
        ropeStrip = new FrameStrip(ImageLoader.load(64), 23, 21);
        key = ImageLoader.load(3);
        ring = ImageLoader.load(5);
        treasure = ImageLoader.load(65);
        snailStrip = new FrameStrip(ImageLoader.load(31), 13, 12);
        fishStrip = new FrameStrip(ImageLoader.load(45), 23, 21);
        door = ImageLoader.load(56);
        // strip built but not kept
        new FrameStrip(ImageLoader.load(73), 58, 42);
        star = ImageLoader.load(63);
        moon = ImageLoader.load(61);
        flameStrip = new FrameStrip(ImageLoader.load(62), 62, 33);
        wave = ImageLoader.load(60);
        leaf = ImageLoader.load(14);
        // strip built but not kept
        new FrameStrip(ImageLoader.load(29), 13, 15);
        coinStrip = new FrameStrip(ImageLoader.load(12), 14, 14);
        gemStrip = new FrameStrip(ImageLoader.load(13), 14, 14);
        dotStrip = new FrameStrip(ImageLoader.load(59), 7, 7);
        coinSmall = new FrameStrip(ImageLoader.load(28), 16, 16);
        orbStrip = new FrameStrip(ImageLoader.load(27), 32, 32);
        hatMid = new FrameStrip(ImageLoader.load(37), 31, 31);
        tab = ImageLoader.load(7);
        hatBig = ImageLoader.load(43);
        hatSmall = ImageLoader.load(70);
        cloud = ImageLoader.load(6);
        gemIcon = ImageLoader.load(16);
        rune = ImageLoader.load(15);
        seal = ImageLoader.load(39);
        cursor = ImageLoader.load(8);
        bubbleStrip = new FrameStrip(ImageLoader.load(49), 21, 21);
        tile = ImageLoader.load(46);
        hud = ImageLoader.load(55);
        title = ImageLoader.load(0);
        menuFrames = new Image[3];
        menuFrames[0] = ImageLoader.load(67);
        menuFrames[1] = ImageLoader.load(68);
        menuFrames[2] = ImageLoader.load(69);
        coinIcon = ImageLoader.load(22);
        keyIcon = ImageLoader.load(23);
        heart = ImageLoader.load(20);
        shield = ImageLoader.load(21);
        arrow = ImageLoader.load(52);
        // Fills a slot in Plant's static array rather than a field of this class.
        Plant.images[0] = ImageLoader.load(35);
        panel = ImageLoader.load(44);
        banner = ImageLoader.load(50);
        button = ImageLoader.load(30);
        pauseFrames = new Image[4];
        pauseFrames[0] = ImageLoader.load(33);
        pauseFrames[1] = ImageLoader.load(34);
        pauseFrames[2] = ImageLoader.load(35);
        pauseFrames[3] = ImageLoader.load(36);
        backdrop = ImageLoader.load(47);
        badge = ImageLoader.load(54);
        frameBorder = ImageLoader.load(10);
        icon = ImageLoader.load(18);
        label = ImageLoader.load(53);
        logo = ImageLoader.load(11);
        // These two strips are private and are reached only through drawLeftStrip and
        // drawRightStrip.
        rightStrip = new FrameStrip(ImageLoader.load(57), 17, 17);
        leftStrip = new FrameStrip(ImageLoader.load(17), 33, 30);
        sliderStrip = new FrameStrip(ImageLoader.load(19), 21, 21);
        scrollStrip = new FrameStrip(ImageLoader.load(40), 20, 15);
        bigStrip = new FrameStrip(ImageLoader.load(71), 43, 44);
        lastImage = ImageLoader.load(72);
    }

    /** Set the item state: first preview index, source x, source y. */
    public final void setState(byte firstIndex, int srcX, int srcY) {
        // firstIndex is widened from byte, and passing -1 switches drawState back to the fixed
        // menu image.
        state = firstIndex;
        stateX = srcX;
        stateY = srcY;
    }

    /** Draw the item preview icon with anchor at (0x05, y). */
    public final void drawState(Graphics g, int index, int unused, int y, int anchor) {
        // -1 is the initial value and means no Database image has been chosen. index then selects
        // one of the three menuFrames.
        if (state == -1) {
            g.drawImage(menuFrames[index], 5, y, anchor);
        } else {
            // Example: with stateX 10 and index 1, the region starts at x 55 and is 43 wide and 45
            // high, and it is drawn at x 5 with the caller's anchor.
            Image src = Database.getInstance().getImage(state);
            g.drawRegion(src, stateX + small[index], stateY, big[index], 0x2D, // 45
                    0, // transform
                    5, y, anchor);
        }
    }

    /** Release all static table references. */
    public static void clears() {
        // Clears only the static references. Until cinitclone runs again, drawCell and drawCellAlt
        // throw NullPointerException on cellTable.
        instance = null;
        cellTable = null;
        hatBig = null;
        hatSmall = null;
        treasure = null;
    }
}
