/*
 * Draws the game's panels with MIDP Graphics: mostly static helpers that tile sprite-sheet regions
 * (GameImages.regionTable rows hold x, y, width, height) into boxes, frames, bars, menus and
 * button bars, plus one shared instance holding a tabbed panel's state. open must run before
 * updateText, drawPanel or drawList, since they read the position, size and tab width it sets.
 * updateText keeps the selected tab inside the window of tabs that drawList renders. The tab
 * corner strip is class-wide, built by cinitclone and dropped, together with the instance, by
 * clears.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class PanelDrawer {
  /**
   * Built from the title image when the class loads; drawList draws frames 4 and 5 from it as tab
   * corners.
   */
  private static FrameStrip bubbleSprites;
  /**
   * Created lazily by getInstance; clears() sets it back to null, so the next call builds a panel
   * with default fields.
   */
  private static PanelDrawer instance;

  private int x;
  private int y;
  private int width;
  private int height;
  /**
   * Number of numbered rows drawPanel lists; the list appears only when this is above 1.
   */
  private int itemCount;
  private String text = "";

  /**
   * Highlighted row or tab; drawList also uses it as the ScreenManager screen index whose label it
   * shows.
   */
  public int selectedIndex;
  /**
   * First visible tab; updateText keeps selectedIndex between this and this + visibleCount - 1
   * when visibleCount is positive.
   */
  public int scrollOffset = 0;
  /**
   * Tabs that fit beside the widest tab, in 10-pixel steps: (width - textWidth)/10; zero or
   * negative when the panel is narrow.
   */
  public int visibleCount;
  /**
   * Tab width: title width plus 10, at least 40; updateText only ever widens it.
   */
  private int textWidth;

  /**
   * Label marquee state: scrollPosition moves by scrollDirection one pixel per drawList call,
   * bouncing between 0 and -max.
   */
  private int scrollDirection = -1;
  private int scrollPosition = 0;

  static {
	  Static.regClass(43);
  
    cinitclone();
  }

  /**
   * Rebuilds the tab corner strip; the static initializer calls it, and it must run again after
   * clears() before drawList.
   */
  public static void cinitclone() {
    bubbleSprites = new FrameStrip(GameImages.instance.titleImage, 8, 8);
  }

  public static PanelDrawer getInstance(){
    if(instance == null) {
      instance = new PanelDrawer();
    }

    return instance;
  }

  /**
   * Draws the font image twice as end caps: unrotated, gap + 5 pixels left of x, and turned 180
   * degrees (transform 3) just past x + width + gap, both anchored top-left (20).
   */
  public static void drawBanner(Graphics g, final int x, final int y, final int width, final int gap) {
    Image i = GameImages.instance.fontImage;

    g.drawRegion(i, 0, 0, i.getWidth(), i.getHeight(), 0, x - gap - 5, y, 20);
    g.drawRegion(i, 0, 0, i.getWidth(), i.getHeight(), 3, x + width + gap, y, 20);
  }

  /**
   * Centres the panel on screen and resets selection and scroll to 0. Example: a 200-pixel-wide
   * panel whose title measures 60 gets textWidth 70 and visibleCount (200 - 70)/10 = 13.
   */
  public final void open(final String amount, final int w, final int h, final int count) {
    this.text = amount;
    this.width = w;
    this.height = h;
    this.itemCount = count;
    this.textWidth = TextRenderer.font.stringWidth(amount) + 10;

    // Short titles still get a 40-pixel tab.
    if(this.textWidth < 40) {
      this.textWidth = 40;
    }

    x = main.AppState.centerX - width/2;
    y = main.AppState.centerY - height/2;

    selectedIndex = 0;
    visibleCount = (width - textWidth)/10;
    scrollOffset = 0;
  }

  /**
   * Replaces the title and selection, widening the tabs if the new title needs more room, then
   * scrolls so the selection is visible. Example: visibleCount 5 and index 7 give scrollOffset 7 -
   * 4 = 3, showing tabs 3 to 7.
   */
  public final void updateText(String newText, int index) {
    text = newText;

    int width;
    if((width = TextRenderer.font.stringWidth(text) + 10) > textWidth) {
      textWidth = width;
      visibleCount = (this.width - textWidth)/10;
    }

    selectedIndex = index;

    // A selection past the visible window becomes its rightmost tab; skipped when no tab fits.
    if(selectedIndex >= visibleCount && visibleCount > 0) {
      scrollOffset = selectedIndex - ( visibleCount - 1 );
    }

    // A selection left of the window becomes its first tab.
    if(selectedIndex < scrollOffset) {
      scrollOffset = selectedIndex;
    }
  }

  public final void setItemCount(final int count) {
    this.itemCount = count;
  }

  /**
   * Resets translation and clip to the full screen, then draws a title box centred on the panel,
   * an optional numbered list and the panel body.
   */
  public final void drawPanel(Graphics g) {
    int x;
    g.translate(-g.getTranslateX(), -g.getTranslateY());
    g.setClip(0, 0, main.AppState.screenWidth, main.AppState.screenHeight);

    // Here x is the title box width: title width plus 20, at least 100; the panel's own x is
    // this.x.
    if((x = TextRenderer.font.stringWidth(text) + 20) < 100) {
      x = 100;
    }

    drawRoundBox(g, this.x + width/2 - x/2, y, x, 17, 15840610, 13399842);

    TextRenderer.drawText(g, text, this.x + width/2, y + 2, 10241037, 16640197, 1);
    // Each row is 20 pixels with a 1-pixel gap, the block centred on the panel's middle; e.g. 3
    // items give listHeight 60 and rows at y1 + 1, y1 + 22 and y1 + 43, drawn 30 pixels left of
    // the panel.
    if(itemCount > 1) {
      int listHeight = 20 * itemCount;

      int y1 = y + height/2 - listHeight/2;

      for(int i = 0; i < itemCount; ++i) {
        int currY = y1 + i*20 + i + 1;

        if(i == selectedIndex) {
          drawRoundBox(g, this.x - 30, currY, 50, 20, 15203124, 5976064);
        } else {
          drawRoundBox(g, this.x - 30, currY, 50, 20, 16485684, 5976064);
        }

        TextRenderer.drawText(g, new StringBuffer().append(i).toString(), this.x - 15, currY + 2, 16776960, 0, 1);
      }
    }

    // The body goes on after the title, then a 5-pixel strip in the title box's fill colour covers
    // the seam where they meet.
    drawSpriteGrid(g, this.x, y + 15, width, height - 12, 7);

    g.setColor(15840610);
    g.fillRect(this.x + width/2 - x/2 + 1, y + 15, x - 1, 5);
  }

  /**
   * One row of regions 8, 9 and 10: left cap, repeated middle, right cap. Tile count is w/10
   * rounded to nearest, at least 3; e.g. w = 44 gives 4 and w = 45 gives 5.
   */
  public static void drawTiledFrame(Graphics g, int x, int y, int w, boolean outlined) {
    int tilesH = w / 10 + (w % 10 < 5 ? 0 : 1);

    if(tilesH < 3) {
      tilesH = 3;
    }

    GameImages.instance.drawRegionA(g, x, y, 8);

    for(int i = 1; i < tilesH - 1; ++i) {
      GameImages.instance.drawRegionA(g, x + i*GameImages.regionTable[9][2], y, 9);
    }

    GameImages.instance.drawRegionA(g, x + (tilesH - 1)*GameImages.regionTable[10][2], y, 10);

    // Two nested rectangles, the inner one inset by one pixel on each side.
    if(outlined) {
      g.setColor(11361554);
      g.drawRect(x, y, tilesH*GameImages.regionTable[8][2] - 1, GameImages.regionTable[8][3] - 2);
      g.setColor(16055035);
      g.drawRect(x + 1, y + 1, tilesH*GameImages.regionTable[8][2] - 3, GameImages.regionTable[8][3] - 4);
    }
  }

  /**
   * Fills rows of region 24 tiles, stepping down by that region's height, then outlines them with
   * a width taken from region 8; the column count uses the same rounding and minimum of 3 as
   * drawTiledFrame.
   */
  public static void drawTiledBox(Graphics g, int x, int y, int w, int h, boolean outlined) {
    int tilesH = w / 10 + (w % 10 < 5 ? 0 : 1);

    if(tilesH < 3) {
      tilesH = 3;
    }

    int i = y;

    // always five rows of tiles, whatever the requested height
    for(int i1 = 0; i1 < 5; ++i1) {
      for(int index = 0; index < tilesH; ++index) {
        GameImages.instance.drawRegionA(g, x + index*GameImages.regionTable[8][2], i, 24);
      }

      i += GameImages.regionTable[24][3];
    }

    g.setColor(11361554);
    // Outline height is the stacked rows minus 2; the optional inner outline is inset by one
    // pixel.
    g.drawRect(x, y, tilesH*GameImages.regionTable[8][2] - 1, i - y - 2);

    if(outlined) {
      g.setColor(16055035);
      g.drawRect(x + 1, y + 1, tilesH*GameImages.regionTable[8][2] - 3, i - y - 4);
    }
  }

  /**
   * Covers a w by h area with copies of one region from the main or the alternate sprite sheet.
   * Example: a 10 by 10 region over 25 by 15 draws columns 10, 10 and 5 wide on rows 10 and 5
   * high; a w or h of zero or less draws nothing.
   */
  public static void drawTiledImage(Graphics g, int x, int y, int w, int h, int region, boolean primary) {
    int rw = GameImages.regionTable[region][2];
    int rh = GameImages.regionTable[region][3];

    Image i = GameImages.instance.spriteSheet;
    if(!primary) {
      i = GameImages.instance.altSpriteSheet;
    }

    boolean lastRow = false;

    // tiles on the last row and column are cropped to fit the area
    for(int y1 = y; y1 < y + h; y1 += rh) {
      if(y1 + rh > y + h) {
        rh = y + h - y1;
        lastRow = true;
      }
      boolean extraCol = false;
      // Reset for each row because cropping the previous row's last column shrank rw.
      rw = GameImages.regionTable[region][2];

      for(int x1 = x; x1 < x + w; x1 += rw) {
        if(x1 + rw > x + w) {
          rw = x + w - x1;
          extraCol = true;
        }

        g.drawRegion(i, GameImages.regionTable[region][0], GameImages.regionTable[region][1], rw, rh, 0, x1, y1, 0);

        // A cropped tile is the last one in its row.
        if(extraCol) {
          break;
        }
      }

      if(lastRow) {
        break;
      }
    }
  }

  /**
   * Tiles a region in columns and rows, adding one more when the remainder is at least half a tile
   * minus 1. Example: 16-pixel tiles over w = 40 give 2 columns plus 1 (remainder 8 is at least 7)
   * = 3. Rows are spaced by region 7's height.
   */
  public static void drawSpriteGrid(Graphics g, int x, int y, int w, int h, int region) {
    int width = w / GameImages.regionTable[region][2] +
                (w % GameImages.regionTable[region][2] < GameImages.regionTable[region][2]/2 - 1 ? 0 : 1);

    int height = h / GameImages.regionTable[region][3] +
                 (h % GameImages.regionTable[region][3] < GameImages.regionTable[region][3]/2 - 1 ? 0 : 1);

    for(int i = 0; i < width; ++i) {
      for(int i1 = 0; i1 < height; ++i1) {
        g.drawRegion(GameImages.instance.spriteSheet, GameImages.regionTable[region][0], GameImages.regionTable[region][1],
                                                      GameImages.regionTable[region][2], GameImages.regionTable[region][3], 0,
                                                      x + i*GameImages.regionTable[region][2], y + i1*GameImages.regionTable[7][3], 0);
      }
    }

    // Only regions 7 and 2 set the outline colour; any other region outlines in whatever colour
    // the Graphics already holds.
    if(region == 7) {
      g.setColor(13203757);
    }

    if(region == 2) {
      g.setColor(14457150);
    }

    // Outline width is columns times tile width minus 1, rounded down to even by /2 << 1; e.g. 3
    // columns of 16 give 47, drawn as 46.
    g.drawRect(x, y, (w =  width * GameImages.regionTable[region][2] - 1)/2 << 1, height * GameImages.regionTable[region][3] - 1);
  }

  /**
   * Draws the tabbed panel: body grid, a row of overlapping tabs 10 pixels apart, an inner content
   * grid, the title on the selected tab, the selected screen's label, two divider lines and a
   * fixed hint line at the bottom.
   */
  public final void drawList(Graphics g) {
    int labelWidth;
    g.translate(-g.getTranslateX(), -g.getTranslateY());
    g.setClip(0, 0, main.AppState.screenWidth, main.AppState.screenHeight);

    drawSpriteGrid(g, x, y, width, height, 7);

    int i;
    int i1 = 0;

    // tabs left of the selected one
    for (i = scrollOffset; i < selectedIndex; ++i) {
      // i1 is the tab's on-screen slot, so tab i sits at x + 9 + (i - scrollOffset)*10.
      i1 = i - scrollOffset;
      bubbleSprites.drawFrame(4, x + 9 + i1*10, y + 3, 0, g);
      g.setColor(16240268);
      g.fillRect(x + 17 + i1*10, y + 3, textWidth - 16, 8);
      g.fillRect(x + 9 + i1*10, y + 11, textWidth - 1, 10);
      g.setColor(14522675);
      g.fillRect(x + 17 + i1*10, y + 3, textWidth - 16, 1);
      g.fillRect(x + 9 + i1*10, y + 11, 1, y + 11);
      g.fillRect(x + 8 + textWidth + i1*10, y + 11, 1, y + 11);
    }

    // remaining visible tabs, drawn right to left so the selected one ends up on top
    i = itemCount >= visibleCount ? visibleCount + scrollOffset : itemCount;
    for (i = i - 1; i >= selectedIndex; --i) {
      i1 = i - scrollOffset;
      drawRoundBox(g, x + 9 + i1*10, y + 3, textWidth - 1, 10, 16240268, 14522675);

      if(i == selectedIndex) {
        bubbleSprites.drawFrame(4, x + 9 + i1*10, y + 3, 0, g);
      }

      bubbleSprites.drawFrame(5, x + 9 + textWidth - 8 + i1*10, y + 3, 0, g);
      g.setColor(16240268);
      g.fillRect(x + 17 + i1*10, y + 3, textWidth - 16, 8);
      g.fillRect(x + 9 + i1*10, y + 11, textWidth - 1, 7);
      g.setColor(14522675);
      g.fillRect(x + 17 + i1*10, y + 3, textWidth - 16, 1);
      g.fillRect(x + 9 + i1*10, y + 11, 1, y + 11);
      g.fillRect(x + 8 + textWidth + i1*10, y + 11, 1, y + 11);
    }

    drawSpriteGrid(g, x + 9, y + 18, width - 16, height - 31, 2);

    // When the second loop reaches the selection, i1 ends as its slot, so this strip covers the
    // selected tab's lower edge and joins it to the content grid.
    g.setColor(16240268);
    g.fillRect(x + 10 + i1*10, y + 15, textWidth - 2, 5);

    // The title is centred on the selected tab: its left edge plus half of textWidth.
    TextRenderer.drawText(g, text, x + 9 + textWidth/2 + (selectedIndex - scrollOffset)*10, y + 3 + 10 - 7, 10241037, 16640197, 1);
    // The label clip begins inside the panel and leaves the same margin on the left and right of
    // the screen.
    g.setClip(x + 3, y + 17, main.AppState.screenWidth - 2*(x + 3), main.AppState.screenHeight - 2*y);

    if(ScreenManager.getInstance().getScreen(selectedIndex) != null &&
      ScreenManager.getInstance().getScreen(selectedIndex).label != null) {

      labelWidth = TextRenderer.font.stringWidth(ScreenManager.getInstance().getScreen(selectedIndex).label);
      int max = 0;

      // labels wider than the panel scroll back and forth
      if(width - 6 >= labelWidth) {
        scrollPosition = 0;
        scrollDirection = 0;
      } else {
        // Travel range is the overflow plus 20; e.g. a 150-pixel label in a 120-pixel panel gives
        // max 50, so scrollPosition goes 0, -1 ... -50, then back up to 0, reversing at each end.
        max = labelWidth - width + 20;

        if(scrollDirection == 0) {
          scrollDirection = -1;
        }

        scrollPosition += scrollDirection;
        if(scrollPosition <= -max || scrollPosition == 0) {
          scrollDirection = -scrollDirection;
        }
      }

      TextRenderer.drawText(g, ScreenManager.getInstance().getScreen(selectedIndex).label,
                                                                          x + 15 + scrollPosition, y + 21, 10638336, 4);
    }

    g.setColor(14522675);
    // Stroke 1 is MIDP's DOTTED style, so the two zero-height rectangles draw dotted dividers;
    // SOLID (0) is restored after.
    g.setStrokeStyle(1);
    g.drawRect(x + 9, y + 36, x + width - 15, 0);
    g.drawRect(x + 9, main.AppState.screenHeight - main.AppState.bottomBarHeight - 46, x + width - 17, 0);

    g.setStrokeStyle(0);

    String content = "Click phím * để kết thúc chat nhanh.";
    labelWidth = TextRenderer.font.stringWidth(content);

    // The hint is centred in the panel's inner width (width - 6), 12 pixels in from x.
    TextRenderer.drawText(g, content, x + 12 + (width - 6 - labelWidth)/2, main.AppState.screenHeight - main.AppState.bottomBarHeight - 42, 10638336, 4);
  }

  /**
   * Fills, then outlines, a rounded rectangle with 15-pixel arcs; the shape is 10 pixels taller
   * than h, so a caller passing 40 gets a 50-pixel box.
   */
  private static void drawRoundBox(Graphics g, int x, int y, int w, int h, int color, int color1) {
    g.setColor(color);
    g.fillRoundRect(x, y, w, h + 10, 15, 15);
    g.setColor(color1);
    g.drawRoundRect(x, y, w, h + 10, 15, 15);
  }

  /**
   * Tiles region 1 across the screen (one extra tile covers the right edge), then draws each
   * non-null label at left, centre and right with anchors 4, 1 and 8, five pixels in from the
   * edges.
   */
  public static void drawBottomButtons(Graphics g, Label left, Label middle, Label right) {
    int bY = main.AppState.screenHeight - main.AppState.bottomBarHeight - 1;

    int count = main.AppState.screenWidth / GameImages.regionTable[1][2] + 1;
    for(int i = 0; i < count; ++i) {
      GameImages.instance.drawRegionA(g, i * GameImages.regionTable[1][2], bY + 1, 1);
    }

    // Moves the text down into the bar by half the font height minus 2.
    bY = bY + ((TextRenderer.font.getHeight() >> 1) - 2);
    if(left != null) {
      TextRenderer.drawText(g, left.text, 5, bY, 10241037, 16640197, 4);
    }

    if(middle != null) {
      TextRenderer.drawText(g, middle.text, main.AppState.centerX, bY, 10241037, 16640197, 1);
    }

    if(right != null) {
      TextRenderer.drawText(g, right.text, main.AppState.screenWidth - 5, bY, 10241037, 16640197, 8);
    }
  }

  /**
   * The label is drawn twice, one pixel apart vertically, the first acting as a shadow under the
   * second.
   */
  public static void drawLabeledBox(Graphics g, int x, int y, int width, int height, String label) {
    drawSpriteGrid(g, x, y, width, height, 7);
    TextRenderer.drawText(g, label, x + 10, y + 3, 16640197, 4);
    TextRenderer.drawText(g, label, x + 10, y + 2, 10241037, 4);
  }

  /**
   * Width is 20, or label width plus 5 once the label is wider than 15; the fill sits one pixel
   * inside the outline.
   */
  public static void drawTag(Graphics g, int x, int y, String label) {
    int width = 20;
    if(TextRenderer.font.stringWidth(label) > 15) {
      width = TextRenderer.font.stringWidth(label) + 5;
    }

    g.setColor(3968448);
    g.drawRect(x, y, width, 17);
    g.setColor(10216959);
    g.fillRect(x + 1, y + 1, width - 1, 16);
    TextRenderer.drawText(g, label, x + 3, y + 3, 0, 20);
  }

  /**
   * Makes a one-pixel border by filling the whole box in color2, then the interior, inset 1 on
   * each side, in color.
   */
  public static void fillBox(Graphics g, int x, int y, int w, int h, int color1, int color, int color2) {
    g.setColor(color2);
    g.fillRect(x, y, w, h);
    g.setColor(color);
    g.fillRect(x+1, y+1, w-2, h-2);
  }

  /**
   * Picks one of three layouts: a title gives a single tab over a content grid; otherwise options
   * give a row of tabs with the selected one highlighted and underlined; with neither, a plain
   * rounded box with two grids.
   */
  public static void drawMenu(Graphics g, String title, String[] options, int selectedIndex, int x, int y, int width, int height, int minWidth) {
    if(title != null) {
      drawSpriteGrid(g, x, y, width, height, 7);

      int tileW = 4 + TextRenderer.font.stringWidth(title);
      drawRoundBox(g, x + 10, y + 3, 10 + TextRenderer.font.stringWidth(title), 40, 16240268, 14522675);
      drawSpriteGrid(g, x + 10, y + 25, width - 10, height - 38, 2);
      g.setColor(16504729);
      g.fillRect(x + 11, y + 23, 9 + TextRenderer.font.stringWidth(title), 3);
      TextRenderer.drawText(g, title, x + 12 + (tileW >> 1), y + 15, 10241037, 16640197, 3);
    } else if(options != null) {
      drawSpriteGrid(g, x, y, width, height, 7);

      int count = options.length;
      // Tabs start 10 pixels in; x advances by each tab's width (label width plus 10), so the tabs
      // touch.
      x = x + 10;
      int x2 = x;

      int yPos = 0;
      int selectedWidth = 0;
      int selectedX = 0;
      for(int k = 0; k < count; ++k) {
        int w = 10 + TextRenderer.font.stringWidth(options[k]);
        int w2 = 4 + TextRenderer.font.stringWidth(options[k]);
        drawRoundBox(g, x, y + 3, w, 40, 16240268, 14522675);

        if(k == selectedIndex) {
          yPos = y + 23;
          selectedWidth = w;
          selectedX = x;
          TextRenderer.drawText(g, options[k], x + 2 + (w2 >> 1), y + 15, 10241037, 16640197, 3);
        } else {
          TextRenderer.drawText(g, options[k], x + 2 + (w2 >> 1), y + 15, 12477230, 3);
        }

        x += w;
      }

      // The underline comes after the content grid so it joins the selected tab to it; with no
      // matching index its width is -1, and MIDP fillRect draws nothing.
      drawSpriteGrid(g, x2, y + 25, width - 10, height - 38, 2);
      g.setColor(16504729);
      g.fillRect(selectedX + 1, yPos, selectedWidth - 1, 3);
    } else {
      g.setColor(14830356);
      g.fillRoundRect(x, y, width, height, 15, 15);
      drawSpriteGrid(g, x, y, width, height, 7);
      drawSpriteGrid(g, x + 10, y + 3, width - 6, height - 6, 2);
    }
  }

  /**
   * Tiles region 1 across the top edge with transform 1 (mirror plus 180-degree turn, a vertical
   * flip), with one extra tile so the whole width is covered.
   */
  public static void drawBackground(Graphics g) {
    int i = main.AppState.screenWidth / GameImages.regionTable[1][2] + 1;
    
    Image img = GameImages.instance.spriteSheet;
    
    for(int i1 = 0; i1 < i; ++i1) {
      g.drawRegion(img, GameImages.regionTable[1][0], GameImages.regionTable[1][1], GameImages.regionTable[1][2],
                                                    GameImages.regionTable[1][3], 1, i1 * GameImages.regionTable[1][2], 0, 0);
    }
  }

  /**
   * Menu image as backdrop, with a frame of the fire strip placed 5 right and 3 down inside it.
   */
  public static void drawIconLabel(Graphics g, int x, int y, int icon) {
	  g.drawImage(GameImages.instance.menuImage, x, y, 0);
	  GameImages.instance.fireStrip.drawFrame(icon, x + 5, y + 3, 0, g);
  }
  
  /**
   * Same layout as drawIconLabel, with the icon drawn by drawBigStrip.
   */
  public static void drawImageIcon(Graphics g, int x, int y, int icon) {
	  g.drawImage(GameImages.instance.menuImage, x, y, 0);
	  GameImages.instance.drawBigStrip(g, icon, x + 5, y + 3, 0);
  }

  /**
   * Draws a tiled panel 100 pixels high at y = 5 with a one-pixel outline, then four text lines
   * from me.state, 15 pixels apart from y = 20 and inset 5 from x.
   */
  public static void drawPlayerCard(Graphics g, int x, int y, int width, int height, BattleUnit me) {
    PanelDrawer.drawTiledImage(g, x, 5, width, 100, 7, true);
    g.setColor(11361553);
    g.drawRect(x, 5, width - 1, 99);
    x += 5;

    TextRenderer.drawText(g, me.state.label, x, 20, 10241037, 0);
    TextRenderer.drawText(g, new StringBuffer("Sức sống: ").append(me.state.waterCount).toString(), x, 35, 10241037, 0);
    TextRenderer.drawText(g, new StringBuffer("Sức chiến đấu: ").append(me.state.fertilizeCount).toString(), x, 50, 10241037, 0);
    TextRenderer.drawText(g, "Cường hóa: ", x, 65, 10241037, 0);

    if(me.state.lastActivity != 0) {
      // An enhance stone (lastActivity) of 67 shows frame 0. Any other non-zero value shows frame 1.
      GameImages.instance.dotStrip.drawFrameFlipped(me.state.lastActivity == 67 ? 0 : 1, x + 70, 72, 0, g);
    }
  }

  /**
   * Draws region 19 as a base, then region 19 + val one pixel in; a val of 0 or less draws only
   * the base.
   */
  public static void drawBadge(Graphics g, int x, int y, int val) {
	  GameImages.instance.drawRegionB(g, x, y, 19);
	 
	  if(val > 0) {
		  GameImages.instance.drawRegionB(g, x + 1, y + 1, 19 + val);
	  }
  }
  
  /**
   * Draws a 32-pixel bar centred on x: black background, then a fill 32 × angle wide with angle
   * capped at 1; e.g. 0.5 fills 16 pixels.
   */
  public static void drawBar(Graphics g, int x, int y, int max, int current , int h, float angle, int val) {
	  g.setColor(0);
	  g.fillRect(x - 16, y, 32, 2);
	  g.setColor(53517);
	  if(angle > 1) angle = 1;
	  g.fillRect(x - 16, y, (int)(32*angle), 2);
	  
	  // val: 0 = no text, 1 = text below the bar, otherwise above
	  if(val != 0) {
		  if(val == 1) y = y + 7; 
		  else y = y - 7;
		  
		  // A max above 24 shows max alone, 1 to 24 shows "max : current", and 0 or less shows
		  // "current : h".
		  if(max > 0x18) TextRenderer.drawText(g, new StringBuffer().append(max).toString(), x, y, 3);
		  else if(max > 0) TextRenderer.drawText(g, new StringBuffer().append(max).append(" : ").append(current).toString(), x, y, 3);
		  else TextRenderer.drawText(g, new StringBuffer().append(current).append(" : ").append(h).toString(), x, y, 3);
	  }
  }

  /**
   * Drawn only while isShow is set and the current screen is a ShopMenu; anchor 24 (top, right)
   * puts the image's top-right corner at x + 32.
   */
  public static void drawOverlayIcon(Graphics g, int x, int y, boolean isShow) {
	  if(isShow &&  main.AppState.currentScreen instanceof ShopMenu){
		// blink by skipping every tenth frame
		if( main.AppState.tick % 10 == 0) return;
	    	g.drawImage(GameImages.instance.overlayImage, x + 32, y, 24);
	  }
  }
  
  /**
   * Draws a three-line track, a 4 by 10 marker at the integer percentage s/max of w, and sMax and
   * max above the two ends. Example: s = 37 and max = 50 give 74, so with w = 200 the marker is
   * centred at x + 148. A max of 0 throws ArithmeticException.
   */
  public static void drawProgress(Graphics g, long sMax, long max, long s, int x, int y, int w) {
	  g.setColor(9988398);
	  g.fillRect(x, y, w, 1);
	  
	  g.setColor(12285747);
	  g.fillRect(x, y + 1, w, 1);
	  
	  g.setColor(16116904);
	  g.fillRect(x, y + 2, w, 1);
	  
	  int cur = (int)((float)(s * 100L / max) * w)/100;
	  g.setColor(16711680);
	  g.fillRect(x + cur - 2, y - 4, 4, 10);
	  
	  TextRenderer.drawText(g, new StringBuffer().append(sMax).toString(), x, y - 15, 8468490, 20);
	  TextRenderer.drawText(g, new StringBuffer().append(max).toString(), x + w, y -15, 8468490, 24);
  }
  
  /**
   * Drops both statics; the next getInstance builds a fresh panel, and cinitclone must run before
   * drawList draws tabs again.
   */
  public static void clears() {
    bubbleSprites = null;
    instance = null;
  }
}
