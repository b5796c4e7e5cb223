/*
 * Holds the images the game draws, decoded from the image pack by entry index in the constructor,
 * plus a table of source rectangles for cutting sprites out of two sheets. The static initialiser
 * builds instance first and regionTable after it; clears drops both along with the static images.
 * Fields with initialisers hold transparent placeholder art and strips, built before the
 * constructor body runs. The draw helpers pass a frame or region index and a position on to
 * Graphics.drawRegion or to a FrameStrip, which skips frames outside its range. drawPart switches
 * between stock player frames and a slice of a GameDataStore image chosen with setPart.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import main.SkyGardenMidlet;

public final class GameImages {
	public static GameImages instance;
	public Image[] bossFrames;
	public Image tileset;
	public Image doorImage;
	public Image backgroundImage;
	public Image frameBorder;
	public Image[] playerFrames;
	public Image titleImage;
	public Image[] enemyFrames;
	public Image logoImage;
	public Image buttonImage;
	public Image scrollBar;
	public Image panelImage;
	public Image keyImage;
	public Image iconImage;
	public Image fontImage;
	public Image coinImage;
	public Image gemImage;
	public Image heartImage;
	public Image starImage;
	public Image arrowImage;
	public Image packImage51;
	private FrameStrip handStrip;
	private FrameStrip footStrip;
	public FrameStrip cloudStrip;
	public FrameStrip waterStrip;
	public FrameStrip fireStrip;
	public Image menuImage;
	public Image treeImage;
	public Image plantImage;
	public Image cursorImage;
	public Image spriteSheet;
	// source regions {x, y, width, height} used by drawRegionA and drawRegionB
	public static int[][] regionTable;
	public Image flowerImage;
	public Image bushImage;
	public Image shadowImage;
	public Image rockImage;
	public FrameStrip pipeStrip;
	public Image pipeImage;
	public Image cloudImage;
	public FrameStrip smallStrip;
	public FrameStrip mediumStrip;
	public FrameStrip dotStrip;
	public FrameStrip largeStrip;
	public FrameStrip tinyStrip;
	public FrameStrip iconStrip;
	public static Image sharedImage43;
	public static Image sharedImage70;
	public Image packImage42;
	public Image packImage58;
	public Image packImage66;
	public FrameStrip headStrip;
	public Image packImage3;
	public Image packImage5;
	public static Image sharedImage65;
	public FrameStrip wheelStrip;
	public FrameStrip chestStrip;
	public Image packImage56;
	public Image altSpriteSheet;
	public Image packImage1;
	public Image packImage2;
	public Image packImage38;
	public Image packImage4;
	public FrameStrip packStrip71;
	public Image packImage72;
	// Art the pack does not hold: blank placeholders, sized for the layouts that read them.
	public Image signImage = blank(160, 60);
	public Image[] frames = { blank(240, 48), blank(48, 48), blank(48, 32) };
	public Image dayGroundImage = blank(64, 40);
	public Image nightGroundImage = blank(64, 40);
	public Image groundImage = blank(240, 60);
	public Image topImage = blank(240, 40);
	public Image waveImage = blank(240, 20);
	public Image decorImage = blank(48, 48);
	public Image pairFrame = blank(60, 60);
	public Image badgeFrame = blank(24, 24);
	public Image cardImage = blank(24, 32);
	public Image iconSheet = blank(128, 128);
	public Image selectionTile = blank(32, 32);
	public Image overlayImage = blank(16, 16);
	public Image footShadowImage = blank(24, 8);
	public Image characterImage = blank(45, 45);
	public FrameStrip cardStrip = strip(24, 32, 4);
	public FrameStrip explosionSprite = strip(32, 32, 4);
	public FrameStrip flowerSprites = strip(40, 40, 4);
	public FrameStrip itemSprites = strip(32, 32, 8);
	public FrameStrip hitSprite = strip(24, 24, 4);
	public FrameStrip projectileSprite = strip(16, 16, 4);
	public FrameStrip legStrip = strip(17, 17, 4);
	public FrameStrip wandererSpriteA = strip(32, 32, 4);
	public FrameStrip wandererSpriteB = strip(32, 32, 4);

	/**
	 * All-zero ARGB pixels with alpha processing on give a fully transparent image of the
	 * requested size.
	 */
	private static Image blank(int width, int height) {
		return Image.createRGBImage(new int[width * height], width, height, true);
	}

	/**
	 * The image is count frames tall, so FrameStrip works out exactly count frames: strip(32, 32,
	 * 4) makes a 32 by 128 image with frames 0 to 3.
	 */
	private static FrameStrip strip(int frameWidth, int frameHeight, int count) {
		return new FrameStrip(blank(frameWidth, frameHeight * count), frameWidth, frameHeight);
	}

	static {
		Static.regClass(57);
		cinitclone();
	}

	public static void cinitclone() {
		// The constructor runs here, before regionTable is assigned below; it does not read
		// regionTable, so this order holds.
		instance = new GameImages();

		String[] strArr = new String[] {
			"Lam th\u1ea1ch l\u00e0 1 lo\u1ea1i \u0111\u00e1 k\u1ebft tinh t\u1eeb kho\u00e1ng ch\u1ea5t c\u1ee7a tr\u1eddi.\nC\u01b0\u1eddng h\u00f3a gi\u00fap ti\u00eau di\u1ec7t chim s\u01a1n ca, \u0111\u1ea1i b\u00e0ng, ph\u01b0\u1ee3ng ho\u00e0ng, b\u01b0\u1edbm ma.",
			"H\u1ed3ng th\u1ea1ch l\u00e0 1 lo\u1ea1i \u0111\u00e1 k\u1ebft tinh t\u1eeb kho\u00e1ng ch\u1ea5t c\u1ee7a tr\u1eddi.\nC\u01b0\u1eddng h\u00f3a gi\u00fap ti\u00eau di\u1ec7t s\u00e2u, chim ru\u1ed3i, ch\u00e0o m\u00e0o, r\u1ed3ng, h\u1ed3ng h\u1ea1c."
		};

		// Each row is {x, y, width, height} in pixels of the source sheet; the draw helpers read
		// only the first four values of a row.
		int[][] iArr = new int[25][];
		iArr[0] = new int[] {0, 0, 27, 21};
		iArr[1] = new int[] {27, 0, 43, 21};
		iArr[2] = new int[] {70, 0, 19, 19};
		iArr[3] = new int[] {0, 21, 8, 9};
		iArr[4] = new int[] {0, 30, 8, 9};
		iArr[5] = new int[] {8, 21, 38, 21, 4};
		iArr[6] = new int[] {46, 21, 32, 33};
		iArr[7] = new int[] {78, 19, 19, 19};
		iArr[8] = new int[] {0, 42, 10, 18};
		iArr[9] = new int[] {10, 42, 10, 18};
		iArr[10] = new int[] {20, 42, 10, 18};
		iArr[11] = new int[] {0, 0, 6, 21};
		iArr[12] = new int[] {6, 0, 6, 21};
		iArr[13] = new int[] {0, 42, 30, 18};
		iArr[14] = new int[] {78, 38, 7, 13};
		iArr[15] = new int[] {85, 38, 7, 13};
		iArr[16] = new int[] {27, 2, 19, 19};
		iArr[17] = new int[] {18, 0, 24, 24};
		iArr[18] = new int[] {0, 0, 18, 18};
		iArr[19] = new int[] {0, 18, 17, 18};
		iArr[20] = new int[] {0, 36, 16, 15};
		iArr[21] = new int[] {16, 36, 16, 15};
		iArr[22] = new int[] {32, 36, 16, 15};
		iArr[23] = new int[] {89, 0, 8, 9};
		iArr[24] = new int[] {47, 33, 10, 17};
		regionTable = iArr;
	}

	/**
	 * Cuts row regionIndex of regionTable out of spriteSheet and draws it untransformed; anchor 0
	 * is taken as TOP|LEFT. For index 2 the 19 by 19 block at (70, 0) lands with its top-left at
	 * destX, destY. An index outside 0 to 24 throws ArrayIndexOutOfBoundsException.
	 */
	public final void drawRegionA(Graphics g, int destX, int destY, int regionIndex) {
		g.drawRegion(spriteSheet, regionTable[regionIndex][0],
		 regionTable[regionIndex][1], regionTable[regionIndex][2],
		 regionTable[regionIndex][3], 0, destX, destY, 0);
	}

	/**
	 * Same lookup as drawRegionA but cut from altSpriteSheet, pack entry 32, so one row index
	 * gives the same rectangle on either sheet.
	 */
	public final void drawRegionB(Graphics g, int destX, int destY, int regionIndex) {
		g.drawRegion(altSpriteSheet, regionTable[regionIndex][0],
		 regionTable[regionIndex][1], regionTable[regionIndex][2],
		 regionTable[regionIndex][3], 0, destX, destY, 0);
	}

	/**
	 * Always draws frame 0 of the 33 by 30 strip from pack entry 17, top-left at destX, destY.
	 */
	public final void drawHandStrip(Graphics g, int unused1, int destX, int destY, int unused2) {
		this.handStrip.drawFrame(0, destX, destY, 0, g);
	}

	/**
	 * The frame index is passed straight through; values outside the strip's frame count draw
	 * nothing.
	 */
	public final void drawFootStrip(Graphics g, int frame, int destX, int destY, int unused) {
		this.footStrip.drawFrame(frame, destX, destY, 0, g);
	}

	/**
	 * Draws from cloudStrip, the 21 by 21 strip of pack entry 19, with the given transform.
	 */
	public final void drawBigStrip(Graphics g, int frame, int destX, int destY, int transform) {
		this.cloudStrip.drawFrame(frame, destX, destY, transform, g);
	}

	/**
	 * Field initialisers have already built the placeholder images by this point. Part selection
	 * starts at -1, which keeps drawPart on the stock player frames until setPart is called.
	 */
	public GameImages() {
		this.partIndex = -1;
		this.partX = -1;
		this.partY = -1;
		// The offsets are running sums of the widths (0, 0+45, 45+43), so the three slices sit
		// side by side in one row of the part image.
		this.partWidths = new int[] { 45, 43, 46 };
		this.partOffsets = new int[] { 0, 45, 88 };
		this.packImage4 = ImagePack.loadImage(4);
		this.packImage38 = ImagePack.loadImage(38);
		ImagePack.loadImage(41);
		// In alternate mode entries 2, 9 and 51 are loaded instead of entry 1 and the three boss
		// frames, so bossFrames and packImage1 stay null there, while packImage2 and packImage51
		// stay null in the other mode.
		if (!SkyGardenMidlet.alternateMode) {
			this.packImage1 = ImagePack.loadImage(1);
			this.bossFrames = new Image[] { ImagePack.loadImage(24), ImagePack.loadImage(25), ImagePack.loadImage(26) };
		} else {
			this.packImage2 = ImagePack.loadImage(2);
			ImagePack.loadImage(9);
			this.packImage51 = ImagePack.loadImage(51);
		}

		this.altSpriteSheet = ImagePack.loadImage(32);
		this.spriteSheet = ImagePack.loadImage(48);
		this.packImage42 = ImagePack.loadImage(42);
		this.packImage58 = ImagePack.loadImage(58);
		this.packImage66 = ImagePack.loadImage(66);
		// Each FrameStrip takes its frame count from the loaded image's height, so a null image
		// from ImagePack.loadImage makes the FrameStrip constructor throw NullPointerException on
		// getHeight.
		this.headStrip = new FrameStrip(ImagePack.loadImage(64), 23, 21);
		this.packImage3 = ImagePack.loadImage(3);
		this.packImage5 = ImagePack.loadImage(5);
		sharedImage65 = ImagePack.loadImage(65);
		this.chestStrip = new FrameStrip(ImagePack.loadImage(31), 13, 12);
		this.wheelStrip = new FrameStrip(ImagePack.loadImage(45), 23, 21);
		this.packImage56 = ImagePack.loadImage(56);
		new FrameStrip(ImagePack.loadImage(73), 58, 42);
		this.shadowImage = ImagePack.loadImage(63);
		this.rockImage = ImagePack.loadImage(61);
		this.pipeStrip = new FrameStrip(ImagePack.loadImage(62), 62, 33);
		this.pipeImage = ImagePack.loadImage(60);
		this.cloudImage = ImagePack.loadImage(14);
		new FrameStrip(ImagePack.loadImage(29), 13, 15);
		this.smallStrip = new FrameStrip(ImagePack.loadImage(12), 14, 14);
		this.mediumStrip = new FrameStrip(ImagePack.loadImage(13), 14, 14);
		this.dotStrip = new FrameStrip(ImagePack.loadImage(59), 7, 7);
		this.tinyStrip = new FrameStrip(ImagePack.loadImage(28), 16, 16);
		this.largeStrip = new FrameStrip(ImagePack.loadImage(27), 32, 32);
		this.iconStrip = new FrameStrip(ImagePack.loadImage(37), 31, 31);
		this.flowerImage = ImagePack.loadImage(7);
		sharedImage43 = ImagePack.loadImage(43);
		sharedImage70 = ImagePack.loadImage(70);
		this.bushImage = ImagePack.loadImage(6);
		this.cursorImage = ImagePack.loadImage(16);
		this.treeImage = ImagePack.loadImage(15);
		this.plantImage = ImagePack.loadImage(39);
		this.menuImage = ImagePack.loadImage(8);
		this.fireStrip = new FrameStrip(ImagePack.loadImage(49), 21, 21);
		this.logoImage = ImagePack.loadImage(46);
		this.titleImage = ImagePack.loadImage(55);
		this.fontImage = ImagePack.loadImage(0);
		// drawPart indexes this array with its frameIndex, so frameIndex must stay within 0 to 2,
		// matching partWidths and partOffsets used on the other branch.
		this.playerFrames = new Image[] { ImagePack.loadImage(67), ImagePack.loadImage(68), ImagePack.loadImage(69) };
		this.coinImage = ImagePack.loadImage(22);
		this.gemImage = ImagePack.loadImage(23);
		this.heartImage = ImagePack.loadImage(20);
		this.starImage = ImagePack.loadImage(21);
		this.arrowImage = ImagePack.loadImage(52);
		ImageCache.images[0] = ImagePack.loadImage(35);
		this.doorImage = ImagePack.loadImage(44);
		this.backgroundImage = ImagePack.loadImage(50);
		this.frameBorder = ImagePack.loadImage(30);
		// Entry 35 is decoded again here, giving an Image separate from ImageCache.images[0].
		this.enemyFrames = new Image[] { ImagePack.loadImage(33), ImagePack.loadImage(34), ImagePack.loadImage(35), ImagePack.loadImage(36) };
		this.tileset = ImagePack.loadImage(47);
		this.panelImage = ImagePack.loadImage(54);
		this.buttonImage = ImagePack.loadImage(10);
		this.scrollBar = ImagePack.loadImage(18);
		this.keyImage = ImagePack.loadImage(53);
		this.iconImage = ImagePack.loadImage(11);
		this.footStrip = new FrameStrip(ImagePack.loadImage(57), 17, 17);
		this.handStrip = new FrameStrip(ImagePack.loadImage(17), 33, 30);
		this.cloudStrip = new FrameStrip(ImagePack.loadImage(19), 21, 21);
		this.waterStrip = new FrameStrip(ImagePack.loadImage(40), 20, 15);
		this.packStrip71 = new FrameStrip(ImagePack.loadImage(71), 43, 44);
		this.packImage72 = ImagePack.loadImage(72);
	}

	/**
	 * The byte index is widened to int; passing -1 sends drawPart back to the stock frames.
	 */
	public final void setPart(byte partIndex, int partX, int partY) {
		this.partIndex = partIndex;
		this.partX = partX;
		this.partY = partY;
	}

	private int partIndex;
	private int partX;
	private int partY;
	private int[] partWidths;
	private int[] partOffsets;

	// Without a selected part the stock player frame is drawn; otherwise a 45 px high slice of the part image.
	public final void drawPart(Graphics g, int frameIndex, int x, int y, int anchor) {
		if (partIndex == -1) {
			g.drawImage(this.playerFrames[frameIndex], x, y, anchor);
			return;
		}
		// For frame 1 with partX 10 the source slice starts at x 10 + 45 = 55 and is 43 px wide
		// and 45 px high.
		Image playerData = GameDataStore.getInstance().getImageAt(partIndex);
		g.drawRegion(
				playerData,
				partX + partOffsets[frameIndex],
				partY,
				partWidths[frameIndex],
				45,
				0,
				x,
				y,
				anchor);
	}

	/**
	 * Nulls the shared instance and static images so they can be collected; later use needs
	 * cinitclone to run again.
	 */
	public static void clears() {
		instance = null;
		regionTable = null;
		sharedImage43 = null;
		sharedImage70 = null;
		sharedImage65 = null;
	}
}
