/*
 * Draws three fixed-size pieces of one skin image, GameDataStore image skinIndex: a 43x45
 * portrait, a 16x27 icon and a 43x27 banner, each from its own source corner. parse replaces the
 * six corner values from a comma-separated string in the order bigX, bigY, smallX, smallY, wideX,
 * wideY, and keeps the defaults on null or empty input. skinIndex is static, 10 at class load and
 * 0 after clears, and shared by every instance.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class UiSkin {
  static {
    Static.regClass(7);
    cinitclone();
  }
  public static void cinitclone() {
    skinIndex = 10;
  }
	private int bigX = 134;
	private int bigY = 0;
	private int smallX = 220;
	private int smallY = 0;
	private int wideX = 236;
	private int wideY = 0;
	public static int skinIndex;

	public final void parse(final String s) {
		if (s == null || s.length() <= 0) {
			return;
		}
		final String[] parts = TextRenderer.split(s, ",");
		this.bigX = Integer.parseInt(parts[0]);
		this.bigY = Integer.parseInt(parts[1]);
		this.smallX = Integer.parseInt(parts[2]);
		this.smallY = Integer.parseInt(parts[3]);
		this.wideX = Integer.parseInt(parts[4]);
		this.wideY = Integer.parseInt(parts[5]);
	}

	public final void drawPortrait(final Graphics graphics, final int x, final int y) {
		graphics.drawRegion(GameDataStore.getInstance().getImageAt(skinIndex), this.bigX, this.bigY, 43, 45, 0, x, y, 0);
	}

	public final void drawIcon(final Graphics graphics, final int x, final int y) {
		graphics.drawRegion(GameDataStore.getInstance().getImageAt(skinIndex), this.smallX, this.smallY, 16, 27, 0, x, y, 0);
	}

	public final void drawBanner(final Graphics graphics, final int x, final int y) {
		graphics.drawRegion(GameDataStore.getInstance().getImageAt(skinIndex), this.wideX, this.wideY, 43, 27, 0, x, y, 0);
	}

  public static void clears() {
    skinIndex = 0;
  }
}
