/*
 * Draws the game's panels, tabbed boxes, soft-key bar, labels and progress or score bars from
 * tiles in Resources.cellTable, whose rows hold source x, y, width and height as drawTiledRegion
 * reads them. Most helpers are static and keep no state; the one shared instance holds a tabbed
 * box. open sizes the box and centres it on the canvas, selectItem moves the selected tab and its
 * scroll window, and paint or paintScrollable draw from that state. clearStatics drops the icon
 * sheet and the instance: getInstance builds a new instance, and initIconSheet must run again
 * before paintScrollable draws icons.
 */
package app.game;

import app.game.main.GameCanvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Drawer
{
	private int width;
	private int height;
	/**
	 * Index of the first tab shown; selectItem keeps selectedIndex within scrollOffset to
	 * scrollOffset + visibleCount - 1.
	 */
	public int scrollOffset;
	private String title;
	public int selectedIndex;
	/**
	 * How many tabs fit, since each tab sits 10 pixels right of the previous one: width 176 with
	 * labelWidth 60 gives (176 - 60) / 10 = 11.
	 */
	public int visibleCount;
	private int itemCount;
	/**
	 * Tab width: title width plus 10, at least 40; selectItem can widen it but never narrows it.
	 */
	private int labelWidth;
	/**
	 * Step applied to scrollPos on each paint of an overlong name: -1 or +1 while it scrolls, 0
	 * after a name that fit.
	 */
	private int scrollDir;
	/**
	 * Horizontal offset of the player name, between 0 and a negative limit.
	 */
	private int scrollPos;
	private int left;
	private int top;
	private static FrameStrip iconSheet;
	private static Drawer instance;
	
	public Drawer() {
		this.scrollOffset = 0;
		this.title = "";
		this.scrollDir = -1;
		this.scrollPos = 0;
	}
	
	static {
		// Runs at class load, so Resources.instance must already exist when Drawer is first
		// touched, or reading its logo throws.
		Static.regClass(43);
		initIconSheet();
	}
	
	public static void initIconSheet() {
		// Cuts the logo into 8x8 frames; paintScrollable uses frame 4 for a tab's left end and
		// frame 5 for its right end.
		Drawer.iconSheet = new FrameStrip(Resources.instance.logo, 8, 8);
	}
	
	/**
	 * Lazily creates the shared box, again after clearStatics.
	 */
	public static Drawer getInstance() {
		if (Drawer.instance == null) {
			Drawer.instance = new Drawer();
		}
		return Drawer.instance;
	}
	
	/**
	 * Anchor 20 is TOP|LEFT: the plain copy starts at x - gap - 5 and the copy rotated 180 degrees
	 * (transform 3) starts at x + width + gap.
	 */
	public static void drawDecorBands(final Graphics graphics, final int x, final int y, final int width, final int gap) {
		final Image titleImage = Resources.instance.title;
		graphics.drawRegion(titleImage, 0, 0, titleImage.getWidth(), titleImage.getHeight(), 0, x - gap - 5, y, 20);
		graphics.drawRegion(titleImage, 0, 0, titleImage.getWidth(), titleImage.getHeight(), 3, x + width + gap, y, 20);
	}
	
	/**
	 * Resets selection and scroll. Example: title 50 pixels wide gives labelWidth 60, and a
	 * 176-wide box then shows 11 tabs.
	 */
	public final void open(final String title, final int width, final int height, final int itemCount) {
		this.title = title;
		this.width = width;
		this.height = height;
		this.itemCount = itemCount;
		this.labelWidth = TextRenderer.font.stringWidth(title) + 10;
		if (this.labelWidth < 40) {
			this.labelWidth = 40;
		}
		this.left = GameCanvas.centerX - this.width / 2;
		this.top = GameCanvas.centerY - this.height / 2;
		this.selectedIndex = 0;
		this.visibleCount = (this.width - this.labelWidth) / 10;
		this.scrollOffset = 0;
	}
	
	/**
	 * Replaces the title and widens the tabs if the new one is longer, recomputing visibleCount,
	 * then scrolls so tab n is visible.
	 */
	public final void selectItem(final String title, final int n) {
		this.title = title;
		final int v;
		if ((v = TextRenderer.font.stringWidth(this.title) + 10) > this.labelWidth) {
			this.labelWidth = v;
			this.visibleCount = (this.width - this.labelWidth) / 10;
		}
		this.selectedIndex = n;
		// Past the window: make n the last visible tab, e.g. visibleCount 5 and n 7 give
		// scrollOffset 3, showing 3 to 7; skipped when nothing fits.
		if (this.selectedIndex >= this.visibleCount && this.visibleCount > 0) {
			this.scrollOffset = this.selectedIndex - (this.visibleCount - 1);
		}
		// Before the window: make n the first visible tab.
		if (this.selectedIndex < this.scrollOffset) {
			this.scrollOffset = this.selectedIndex;
		}
	}
	
	public final void setItemCount(final int itemCount) {
		this.itemCount = itemCount;
	}
	
	public final void paint(final Graphics graphics) {
		// Clears any translation and clip left by earlier drawing so coordinates are absolute
		// screen pixels.
		graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
		graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
		int n;
		// Title tab width: text plus 20, at least 100, centred over the box.
		if ((n = TextRenderer.font.stringWidth(this.title) + 20) < 100) {
			n = 100;
		}
		drawRoundedPanel(graphics, this.left + this.width / 2 - n / 2, this.top, n, 17, 15840610, 13399842);
		TextRenderer.drawText(graphics, this.title, this.left + this.width / 2, this.top + 2, 10241037, 16640197, 1);
		// Numbered side buttons, each 20 high plus a 1-pixel gap, centred as a column: 3 items,
		// top 40, height 100 give start 60 and buttons at 61, 82 and 103.
		if (this.itemCount > 1) {
			final int n2 = 20 * this.itemCount;
			final int n3 = this.top + this.height / 2 - n2 / 2;
			for (int i = 0; i < this.itemCount; ++i) {
				final int n4 = n3 + i * 20 + i + 1;
				if (i == this.selectedIndex) {
					drawRoundedPanel(graphics, this.left - 30, n4, 50, 20, 15203124, 5976064);
				}
				else {
					drawRoundedPanel(graphics, this.left - 30, n4, 50, 20, 16485684, 5976064);
				}
				// Labels are the indexes starting from 0.
				TextRenderer.drawTextOutlined(graphics, new StringBuffer().append(i).toString(), this.left - 15, n4 + 2, 16776960, 0, 1);
			}
		}
		drawTileGrid(graphics, this.left, this.top + 15, this.width, this.height - 12, 7);
		graphics.setColor(15840610);
		// Paints a band in the tab colour over the grid's top edge under the tab, so the tab runs
		// into the body.
		graphics.fillRect(this.left + this.width / 2 - n / 2 + 1, this.top + 15, n - 1, 5);
	}
	
	public static void drawPanelBox(final Graphics graphics, final int n, final int n2, int n3, final boolean b) {
		int n4;
		// Cell count is n3 / 10 rounded half up, at least 3: 47 gives 5, 23 gives 3.
		if ((n4 = n3 / 10 + ((n3 % 10 >= 5) ? 1 : 0)) < 3) {
			n4 = 3;
		}
		// Cell 8 is the left cap, cell 9 repeats in the middle, cell 10 is the right cap.
		Resources.instance.drawCell(graphics, n, n2, 8);
		for (int i = 1; i < n4 - 1; ++i) {
			Resources.instance.drawCell(graphics, n + i * Resources.cellTable[9][2], n2, 9);
		}
		Resources.instance.drawCell(graphics, n + (n4 - 1) * Resources.cellTable[10][2], n2, 10);
		if (b) {
			graphics.setColor(11361554);
			graphics.drawRect(n, n2, n4 * Resources.cellTable[8][2] - 1, Resources.cellTable[8][3] - 2);
			graphics.setColor(16055035);
			graphics.drawRect(n + 1, n2 + 1, n4 * Resources.cellTable[8][2] - 3, Resources.cellTable[8][3] - 4);
		}
	}
	
	public static void drawTiledPanel(final Graphics graphics, final int n, final int n2, int n3, final int n4, final boolean b) {
		int n5;
		// Same rounding as drawPanelBox; then five rows of cell 24, and the outer border spans all
		// rows.
		if ((n5 = n3 / 10 + ((n3 % 10 >= 5) ? 1 : 0)) < 3) {
			n5 = 3;
		}
		int n6 = n2;
		for (int i = 0; i < 5; ++i) {
			for (int j = 0; j < n5; ++j) {
				Resources.instance.drawCell(graphics, n + j * Resources.cellTable[8][2], n6, 24);
			}
			n6 += Resources.cellTable[24][3];
		}
		graphics.setColor(11361554);
		graphics.drawRect(n, n2, n5 * Resources.cellTable[8][2] - 1, n6 - n2 - 2);
		if (b) {
			graphics.setColor(16055035);
			graphics.drawRect(n + 1, n2 + 1, n5 * Resources.cellTable[8][2] - 3, n6 - n2 - 4);
		}
	}
	
	/**
	 * Tiles cell n5 over the rectangle (n, n2, n3, n4), cropping the last column and row so
	 * nothing spills out; b false switches to the alternate sheet. A 10-wide cell over width 25
	 * draws tiles at 0, 10 and 20, the last 5 wide.
	 */
	public static void drawTiledRegion(final Graphics graphics, final int n, final int n2, final int n3, final int n4, final int n5, final boolean b) {
		int width = Resources.cellTable[n5][2];
		int height = Resources.cellTable[n5][3];
		Image image = Resources.instance.gemSheet;
		if (!b) {
			image = Resources.instance.gemSheetAlt;
		}
		boolean b2 = false;
		for (int n6 = n2; n6 < n2 + n4; n6 += height) {
			if (n6 + height > n2 + n4) {
				height = n2 + n4 - n6;
				b2 = true;
			}
			boolean b3 = false;
			// Restored for each row because the previous row may have cropped it.
			width = Resources.cellTable[n5][2];
			for (int n7 = n; n7 < n + n3; n7 += width) {
				if (n7 + width > n + n3) {
					width = n + n3 - n7;
					b3 = true;
				}
				graphics.drawRegion(image, Resources.cellTable[n5][0], Resources.cellTable[n5][1], width, height, 0, n7, n6, 0);
				if (b3) {
					break;
				}
			}
			if (b2) {
				break;
			}
		}
	}
	
	public static void drawTileGrid(final Graphics graphics, final int n, final int n2, final int n3, final int n4, final int n5) {
		// Whole tiles only, so a remainder of at least half a cell minus 1 adds one: cell width 10
		// and n3 24 give 2 + 1 = 3 columns, 30 pixels wide.
		final int n6 = n3 / Resources.cellTable[n5][2] + ((n3 % Resources.cellTable[n5][2] >= Resources.cellTable[n5][2] / 2 - 1) ? 1 : 0);
		final int n7 = n4 / Resources.cellTable[n5][3] + ((n4 % Resources.cellTable[n5][3] >= Resources.cellTable[n5][3] / 2 - 1) ? 1 : 0);
		for (int i = 0; i < n6; ++i) {
			for (int j = 0; j < n7; ++j) {
				graphics.drawRegion(Resources.instance.gemSheet, Resources.cellTable[n5][0], Resources.cellTable[n5][1], Resources.cellTable[n5][2], Resources.cellTable[n5][3], 0, n + i * Resources.cellTable[n5][2], n2 + j * Resources.cellTable[7][3], 0);
			}
		}
		// Cells 7 and 2 set their own border colour; any other cell keeps the current colour.
		if (n5 == 7) {
			graphics.setColor(13203757);
		}
		if (n5 == 2) {
			graphics.setColor(14457150);
		}
		final int n8;
		final int n9;
		// Border width is the tiled width minus 1, rounded down to even: 3 cells of 10 give 29,
		// drawn as 28.
		graphics.drawRect(n, n2, n9 = (n8 = n6 * Resources.cellTable[n5][2] - 1) / 2 << 1, n7 * Resources.cellTable[n5][3] - 1);
	}
	
	public final void paintScrollable(final Graphics graphics) {
		// Clears any translation and clip, then draws the outer grid, the tabs, the inner grid,
		// the title, the player name and a hint line.
		graphics.translate(-graphics.getTranslateX(), -graphics.getTranslateY());
		graphics.setClip(0, 0, GameCanvas.screenWidth, GameCanvas.screenHeight);
		drawTileGrid(graphics, this.left, this.top, this.width, this.height, 7);
		int n = 0;
		// Tabs left of the selected one, drawn left to right so each covers part of the previous
		// one.
		for (int i = this.scrollOffset; i < this.selectedIndex; ++i) {
			n = i - this.scrollOffset;
			Drawer.iconSheet.drawFrame(4, this.left + 9 + n * 10, this.top + 3, 0, graphics);
			graphics.setColor(16240268);
			graphics.fillRect(this.left + 17 + n * 10, this.top + 3, this.labelWidth - 16, 8);
			graphics.fillRect(this.left + 9 + n * 10, this.top + 11, this.labelWidth - 1, 10);
			graphics.setColor(14522675);
			graphics.fillRect(this.left + 17 + n * 10, this.top + 3, this.labelWidth - 16, 1);
			graphics.fillRect(this.left + 9 + n * 10, this.top + 11, 1, this.top + 11);
			graphics.fillRect(this.left + 8 + this.labelWidth + n * 10, this.top + 11, 1, this.top + 11);
		}
		int i;
		// End of the visible range: itemCount when fewer items than fit, otherwise scrollOffset +
		// visibleCount; e.g. 8 items, 5 visible, offset 3 give tabs 7 down to the selected one.
		if ((i = this.itemCount) >= this.visibleCount) {
			i = this.visibleCount + this.scrollOffset;
		}
		// Right-hand tabs go from the far end back to the selected one, so the selected tab is
		// drawn last and lies on top of both neighbours.
		for (int j = i - 1; j >= this.selectedIndex; --j) {
			n = j - this.scrollOffset;
			drawRoundedPanel(graphics, this.left + 9 + n * 10, this.top + 3, this.labelWidth - 1, 10, 16240268, 14522675);
			if (j == this.selectedIndex) {
				Drawer.iconSheet.drawFrame(4, this.left + 9 + n * 10, this.top + 3, 0, graphics);
			}
			Drawer.iconSheet.drawFrame(5, this.left + 9 + this.labelWidth - 8 + n * 10, this.top + 3, 0, graphics);
			graphics.setColor(16240268);
			graphics.fillRect(this.left + 17 + n * 10, this.top + 3, this.labelWidth - 16, 8);
			graphics.fillRect(this.left + 9 + n * 10, this.top + 11, this.labelWidth - 1, 7);
			graphics.setColor(14522675);
			graphics.fillRect(this.left + 17 + n * 10, this.top + 3, this.labelWidth - 16, 1);
			graphics.fillRect(this.left + 9 + n * 10, this.top + 11, 1, this.top + 11);
			graphics.fillRect(this.left + 8 + this.labelWidth + n * 10, this.top + 11, 1, this.top + 11);
		}
		drawTileGrid(graphics, this.left + 9, this.top + 18, this.width - 16, this.height - 31, 2);
		graphics.setColor(16240268);
		// After the second loop n is the slot of the selected tab; this band joins it to the inner
		// grid drawn just before.
		graphics.fillRect(this.left + 10 + n * 10, this.top + 15, this.labelWidth - 2, 5);
		TextRenderer.drawText(graphics, this.title, this.left + 9 + this.labelWidth / 2 + (this.selectedIndex - this.scrollOffset) * 10, this.top + 3 + 10 - 7, 10241037, 16640197, 1);
		// Limits drawing to the inner area, so a scrolled name is cut at the panel edge.
		graphics.setClip(this.left + 3, this.top + 17, GameCanvas.screenWidth - 2 * (this.left + 3), GameCanvas.screenHeight - 2 * this.top);
		if (Roster.getInstance().getPlayer(this.selectedIndex) != null && Roster.getInstance().getPlayer(this.selectedIndex).name != null) {
			final int stringWidth = TextRenderer.boldFont.stringWidth(Roster.getInstance().getPlayer(this.selectedIndex).name);
			int n3 = 0;
			if (this.width - 6 < stringWidth) {
				// names wider than the panel bounce back and forth
				final int n4 = stringWidth - this.width + 20;
				// A name that fit left scrollDir at 0; starting at -1 moves the new name left
				// first.
				if (this.scrollDir == 0) {
					this.scrollDir = -1;
				}
				this.scrollPos += this.scrollDir;
				// Reverses at the left limit and again on returning to 0.
				if (this.scrollPos <= -n4 || this.scrollPos == 0) {
					this.scrollDir = -this.scrollDir;
				}
			}
			else {
				// Short names stay at 0, and resetting here lets the next long name start fresh.
				this.scrollPos = 0;
				this.scrollDir = 0;
			}
			TextRenderer.drawTextShadow(graphics, Roster.getInstance().getPlayer(this.selectedIndex).name, this.left + 15 + this.scrollPos, this.top + 21, 10638336, 4);
		}
		graphics.setColor(14522675);
		graphics.setStrokeStyle(1);
		graphics.drawRect(this.left + 9, this.top + 36, this.left + this.width - 15, 0);
		graphics.drawRect(this.left + 9, GameCanvas.screenHeight - GameCanvas.bottomBarHeight - 46, this.left + this.width - 17, 0);
		graphics.setStrokeStyle(0);
		final String s = "Click ph\u00edm * \u0111\u1ec3 k\u1ebft th\u00fac chat nhanh.";
		final int n2 = TextRenderer.boldFont.stringWidth(s);
		// Hint text centred over the inner width, 42 pixels above the soft-key bar.
		TextRenderer.drawTextShadow(graphics, s, this.left + 12 + (this.width - 6 - n2) / 2, GameCanvas.screenHeight - GameCanvas.bottomBarHeight - 42, 10638336, 4);
	}
	
	/**
	 * Drawn 10 pixels taller than n4 so the lower rounded corners fall below the given height; in
	 * paint the grid starting at top + 15 covers them, leaving only the top corners round.
	 */
	private static void drawRoundedPanel(final Graphics graphics, final int n, final int n2, final int n3, final int n4, final int n5, final int n6) {
		graphics.setColor(n5);
		graphics.fillRoundRect(n, n2, n3, n4 + 10, 15, 15);
		graphics.setColor(n6);
		graphics.drawRoundRect(n, n2, n3, n4 + 10, 15, 15);
	}
	
	public static void drawSoftKeys(final Graphics graphics, final MenuItem menuItem, final MenuItem menuItem2, final MenuItem menuItem3) {
		final int n;
		// The bar starts at screenHeight - bottomBarHeight; text is placed from one pixel above it
		// plus half the font height minus 2.
		final int n2 = (n = GameCanvas.screenHeight - GameCanvas.bottomBarHeight - 1) + 1;
		// One extra tile covers the remainder when the screen width is not a multiple of the tile
		// width.
		for (int i = 0, n3 = GameCanvas.screenWidth / Resources.cellTable[1][2] + 1; i < n3; ++i) {
			Resources.instance.drawCell(graphics, i * Resources.cellTable[1][2], n2, 1);
		}
		final int n4 = n + ((TextRenderer.font.height() >> 1) - 2);
		// Left, centre and right labels sit at x 5, centerX and screenWidth - 5; a null item
		// leaves its place empty.
		if (menuItem != null) {
			TextRenderer.drawText(graphics, menuItem.label, 5, n4, 10241037, 16640197, 4);
		}
		if (menuItem2 != null) {
			TextRenderer.drawText(graphics, menuItem2.label, GameCanvas.centerX, n4, 10241037, 16640197, 1);
		}
		if (menuItem3 != null) {
			TextRenderer.drawText(graphics, menuItem3.label, GameCanvas.screenWidth - 5, n4, 10241037, 16640197, 8);
		}
	}
	
	public static void drawTitledPanel(final Graphics graphics, final int n, final int n2, final int n3, final int n4, final String s) {
		drawTileGrid(graphics, n, n2, n3, n4, 7);
		// The light copy one pixel lower shows under the dark copy as a highlight.
		TextRenderer.drawPlainText(graphics, s, n + 10, n2 + 3, 16640197, 4);
		TextRenderer.drawPlainText(graphics, s, n + 10, n2 + 2, 10241037, 4);
	}
	
	public static void drawLabel(final Graphics graphics, final int n, final int n2, final String s) {
		int n3 = 20;
		// Box width is 20, or text width plus 5 once the text is wider than 15.
		if (TextRenderer.font.stringWidth(s) > 15) {
			n3 = TextRenderer.font.stringWidth(s) + 5;
		}
		graphics.setColor(3968448);
		graphics.drawRect(n, n2, n3, 17);
		graphics.setColor(10216959);
		graphics.fillRect(n + 1, n2 + 1, n3 - 1, 16);
		TextRenderer.drawPlainText(graphics, s, n + 3, n2 + 3, 0, 20);
	}
	
	public static void fillBox(final Graphics graphics, final int n, final int n2, final int n3, final int n4, final int n5, final int color, final int n6) {
		graphics.setColor(n6);
		// Filling the whole box and then an inner box inset by 1 leaves a 1-pixel border in n6.
		graphics.fillRect(n, n2, n3, n4);
		graphics.setColor(color);
		graphics.fillRect(n + 1, n2 + 1, n3 - 2, n4 - 2);
	}
	
	/**
	 * Three modes, checked in order: a non-null s draws one tab titled s; otherwise a non-null
	 * array draws one tab per string with entry n highlighted; with both null, a filled rounded
	 * backdrop with two grids.
	 */
	public static void drawMessage(final Graphics graphics, final String s, final String[] array, final int n, int n2, final int n3, final int n4, final int n5, final int color) {
		if (s != null) {
			drawTileGrid(graphics, n2, n3, n4, n5, 7);
			final int n6 = 4 + TextRenderer.smallFont.stringWidth(s);
			drawRoundedPanel(graphics, n2 + 10, n3 + 3, 10 + TextRenderer.smallFont.stringWidth(s), 40, 16240268, 14522675);
			drawTileGrid(graphics, n2 + 10, n3 + 25, n4 - 10, n5 - 38, 2);
			graphics.setColor(16504729);
			graphics.fillRect(n2 + 11, n3 + 23, 9 + TextRenderer.smallFont.stringWidth(s), 3);
			TextRenderer.drawText(graphics, s, n2 + 12 + (n6 >> 1), n3 + 15, 10241037, 16640197, 3);
			return;
		}
		if (array != null) {
			drawTileGrid(graphics, n2, n3, n4, n5, 7);
			final int length = array.length;
			// n7 keeps the start x while n2 advances by each tab's width.
			final int n7 = n2 += 10;
			int n8 = 0;
			int n9 = 0;
			int n10 = 0;
			for (int i = 0; i < length; ++i) {
				final int n11 = 10 + TextRenderer.smallFont.stringWidth(array[i]);
				final int n12 = 4 + TextRenderer.smallFont.stringWidth(array[i]);
				drawRoundedPanel(graphics, n2, n3 + 3, n11, 40, 16240268, 14522675);
				// The selected tab's position is remembered so its joining band can be drawn after
				// the body grid, which would otherwise cover it.
				if (i == n) {
					n8 = n3 + 23;
					n10 = n11;
					n9 = n2;
					TextRenderer.drawText(graphics, array[i], n2 + 2 + (n12 >> 1), n3 + 15, 10241037, 16640197, 3);
				}
				else {
					TextRenderer.drawPlainText(graphics, array[i], n2 + 2 + (n12 >> 1), n3 + 15, 12477230, 3);
				}
				n2 += n11;
			}
			drawTileGrid(graphics, n7, n3 + 25, n4 - 10, n5 - 38, 2);
			graphics.setColor(16504729);
			// If n matches no entry the width here is -1, and MIDP fillRect draws nothing for a
			// width of zero or less.
			graphics.fillRect(n9 + 1, n8, n10 - 1, 3);
			return;
		}
		// Third mode: no title and no tabs.
		final int n13 = 14830356;
		final int n14 = 15;
		final int n15 = n5;
		final int n16 = n4;
		final int n17 = n3;
		final int n18 = n2;
		final Graphics graphics2 = graphics;
		graphics.setColor(n13);
		graphics2.fillRoundRect(n18, n17, n16, n15, n14, 15);
		drawTileGrid(graphics, n2, n3, n4, n5, 7);
		drawTileGrid(graphics, n2 + 10, n3 + 3, n4 - 6, n5 - 6, 2);
	}
	
	public static void drawBackground(final Graphics graphics) {
		for (int i = 0, n = GameCanvas.screenWidth / Resources.cellTable[1][2] + 1; i < n; ++i) {
			// A row of cell 1 tiles across the top with transform 1 (mirror rotated 180, a
			// vertical flip) of the tile used for the soft-key bar.
			graphics.drawRegion(Resources.instance.gemSheet, Resources.cellTable[1][0], Resources.cellTable[1][1], Resources.cellTable[1][2], Resources.cellTable[1][3], 1, i * Resources.cellTable[1][2], 0, 0);
		}
	}
	
	public static void drawIconLabel(final Graphics graphics, final int n, final int n2, final int n3) {
		graphics.drawImage(Resources.instance.tile, n, n2, 0);
		// Frame n3 sits 5 pixels right of and 3 below the tile's top-left corner.
		Resources.instance.bubbleStrip.drawFrame(n3, n + 5, n2 + 3, 0, graphics);
	}
	
	public static void drawIconCount(final Graphics graphics, final int n, final int n2, final int n3) {
		graphics.drawImage(Resources.instance.tile, n, n2, 0);
		Resources.instance.drawSlider(graphics, n3, n + 5, n2 + 3, 0);
	}
	
	public static void drawPlayerInfo(final Graphics graphics, int n, final int n2, final int n3, final int n4, final Enemy enemy) {
		// Fixed box from y 5, 100 high; text lines below it are 15 pixels apart from y 20.
		drawTiledRegion(graphics, n, 5, n3, 100, 7, true);
		graphics.setColor(11361553);
		graphics.drawRect(n, 5, n3 - 1, 99);
		n += 5;
		TextRenderer.drawPlainText(graphics, enemy.anim.caption, n, 20, 10241037, 0);
		TextRenderer.drawPlainText(graphics, new StringBuffer("S\u1ee9c s\u1ed1ng: ").append(enemy.anim.vitality).toString(), n, 35, 10241037, 0);
		TextRenderer.drawPlainText(graphics, new StringBuffer("S\u1ee9c chi\u1ebfn \u0111\u1ea5u: ").append(enemy.anim.combatPower).toString(), n, 50, 10241037, 0);
		TextRenderer.drawPlainText(graphics, "C\u01b0\u1eddng h\u00f3a: ", n, 65, 10241037, 0);
		// No mark when enhanceFlag is 0; frame 0 for 67, frame 1 for any other value.
		if (enemy.anim.enhanceFlag != 0) {
			Resources.instance.dotStrip.drawFrameCentered((enemy.anim.enhanceFlag == 67) ? 0 : 1, n + 70, 72, 0, graphics);
		}
	}
	
	public static void drawStatusBar(final Graphics graphics, final int n, final int n2, final int n3) {
		Resources.instance.drawCellAlt(graphics, n, n2, 19);
		if (n3 > 0) {
			// n3 picks the overlay cell 19 + n3, drawn 1 pixel in; zero or negative leaves only
			// the base.
			Resources.instance.drawCellAlt(graphics, n + 1, n2 + 1, n3 + 19);
		}
	}
	
	/**
	 * A 32-wide, 2-high bar centred on n; fraction n6 above 1 is capped, so 0.5 fills 16 pixels
	 * and 1.7 fills 32.
	 */
	public static void drawProgressBar(final Graphics graphics, final int n, final int n2, final int n3, final int n4, final int n5, final float n6, final int n7) {
		graphics.setColor(0);
		graphics.fillRect(n - 16, n2, 32, 2);
		graphics.setColor(53517);
		float n8 = n6;
		if (n6 > 1.0f) {
			n8 = 1.0f;
		}
		graphics.fillRect(n - 16, n2, (int)(32.0f * n8), 2);
		// n7 places the text: 0 draws none, 1 draws it 7 below, other values 7 above.
		if (n7 == 0) {
			return;
		}
		int n9;
		if (n7 == 1) {
			n9 = n2 + 7;
		}
		else {
			n9 = n2 - 7;
		}
		// Above 24 only n3 is shown; from 1 to 24 "n3 : n4"; at 0 or below "n4 : n5".
		if (n3 > 24) {
			TextRenderer.drawTextSmall(graphics, new StringBuffer(String.valueOf(n3)).toString(), n, n9, 3);
			return;
		}
		if (n3 > 0) {
			TextRenderer.drawTextSmall(graphics, new StringBuffer(String.valueOf(n3)).append(" : ").append(n4).toString(), n, n9, 3);
			return;
		}
		TextRenderer.drawTextSmall(graphics, new StringBuffer(String.valueOf(n4)).append(" : ").append(n5).toString(), n, n9, 3);
	}
	
	public static void drawTurnMark(final Graphics graphics, final int n, final int n2, final boolean b) {
		if (b && GameCanvas.currentScreen instanceof Layout) {
			// Skipping every tenth frame makes the mark blink; anchor 24 is TOP|RIGHT, so its
			// right edge is at n + 32.
			if (GameCanvas.frameCount % 10 == 0) {
				return;
			}
			graphics.drawImage(Resources.instance.sheetLarge, n + 32, n2, 24);
		}
	}
	
	public static void drawScoreBar(final Graphics graphics, final long n, final long n2, final long n3, final int n4, final int n5, final int n6) {
		graphics.setColor(9988398);
		graphics.fillRect(n4, n5, n6, 1);
		graphics.setColor(12285747);
		graphics.fillRect(n4, n5 + 1, n6, 1);
		graphics.setColor(16116904);
		graphics.fillRect(n4, n5 + 2, n6, 1);
		// Marker offset from whole percent first: n3 30, n2 120, n6 80 give 25 percent, then 20
		// pixels. n2 must not be 0, since long division by zero throws.
		final int n7 = (int)((float)(n3 * 100L / n2) * n6) / 100;
		graphics.setColor(16711680);
		graphics.fillRect(n4 + n7 - 2, n5 - 4, 4, 10);
		TextRenderer.drawTextShadow(graphics, new StringBuffer().append(n).toString(), n4, n5 - 15, 8468490, 20);
		// Anchor 24 right-aligns the maximum at the bar's end, while 20 left-aligns the minimum at
		// its start.
		TextRenderer.drawTextShadow(graphics, new StringBuffer().append(n2).toString(), n4 + n6, n5 - 15, 8468490, 24);
	}
	
	public static void clearStatics() {
		Drawer.iconSheet = null;
		Drawer.instance = null;
	}
}
