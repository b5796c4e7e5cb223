/*
 * Represents one card as a rank index into two static tables, with current and target positions
 * and drawing flags. draw takes value (rank-table entry % 13) and suit (entry / 13) from
 * rankTableA, or from rankTableB when the static style is 1. It builds the face from regions of
 * rockImage; faceDown draws only treeImage. stepTowardTarget halves the gap on each call, so
 * callers repeat it until it returns 0 or -1. cinitclone builds the tables at class load and
 * clears nulls them, so cinitclone must run again before the next draw.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class PlayingCard {
	public int targetY;
	public int targetX;
	public int x;
	public int y;
	public byte rank;
	public boolean highlighted;
	public boolean selected;
	public boolean locked;
	public boolean faceDown;
  
  static {
    Static.regClass(6);
    cinitclone();
  }
  public static void cinitclone() {
    style = 0;
    rankTableA = new int[52];
    rankTableA[0] = 2;
    rankTableA[1] = 3;
    rankTableA[2] = 4;
    rankTableA[3] = 5;
    rankTableA[4] = 6;
    rankTableA[5] = 7;
    rankTableA[6] = 8;
    rankTableA[7] = 9;
    rankTableA[8] = 10;
    rankTableA[9] = 11;
    rankTableA[10] = 12;
    rankTableA[12] = 1;
    rankTableA[13] = 15;
    rankTableA[14] = 16;
    rankTableA[15] = 17;
    rankTableA[16] = 18;
    rankTableA[17] = 19;
    rankTableA[18] = 20;
    rankTableA[19] = 21;
    rankTableA[20] = 22;
    rankTableA[21] = 23;
    rankTableA[22] = 24;
    rankTableA[23] = 25;
    rankTableA[24] = 13;
    rankTableA[25] = 14;
    rankTableA[26] = 28;
    rankTableA[27] = 29;
    rankTableA[28] = 30;
    rankTableA[29] = 31;
    rankTableA[30] = 32;
    rankTableA[31] = 33;
    rankTableA[32] = 34;
    rankTableA[33] = 35;
    rankTableA[34] = 36;
    rankTableA[35] = 37;
    rankTableA[36] = 38;
    rankTableA[37] = 26;
    rankTableA[38] = 27;
    rankTableA[39] = 41;
    rankTableA[40] = 42;
    rankTableA[41] = 43;
    rankTableA[42] = 44;
    rankTableA[43] = 45;
    rankTableA[44] = 46;
    rankTableA[45] = 47;
    rankTableA[46] = 48;
    rankTableA[47] = 49;
    rankTableA[48] = 50;
    rankTableA[49] = 51;
    rankTableA[50] = 39;
    rankTableA[51] = 40;
    // rankTableB maps each index to itself, index 0 included, so with style 1 the value is rank %
    // 13 and the suit is rank / 13.
    rankTableB = new int[52];
    rankTableB[1] = 1;
    rankTableB[2] = 2;
    rankTableB[3] = 3;
    rankTableB[4] = 4;
    rankTableB[5] = 5;
    rankTableB[6] = 6;
    rankTableB[7] = 7;
    rankTableB[8] = 8;
    rankTableB[9] = 9;
    rankTableB[10] = 10;
    rankTableB[11] = 11;
    rankTableB[12] = 12;
    rankTableB[13] = 13;
    rankTableB[14] = 14;
    rankTableB[15] = 15;
    rankTableB[16] = 16;
    rankTableB[17] = 17;
    rankTableB[18] = 18;
    rankTableB[19] = 19;
    rankTableB[20] = 20;
    rankTableB[21] = 21;
    rankTableB[22] = 22;
    rankTableB[23] = 23;
    rankTableB[24] = 24;
    rankTableB[25] = 25;
    rankTableB[26] = 26;
    rankTableB[27] = 27;
    rankTableB[28] = 28;
    rankTableB[29] = 29;
    rankTableB[30] = 30;
    rankTableB[31] = 31;
    rankTableB[32] = 32;
    rankTableB[33] = 33;
    rankTableB[34] = 34;
    rankTableB[35] = 35;
    rankTableB[36] = 36;
    rankTableB[37] = 37;
    rankTableB[38] = 38;
    rankTableB[39] = 39;
    rankTableB[40] = 40;
    rankTableB[41] = 41;
    rankTableB[42] = 42;
    rankTableB[43] = 43;
    rankTableB[44] = 44;
    rankTableB[45] = 45;
    rankTableB[46] = 46;
    rankTableB[47] = 47;
    rankTableB[48] = 48;
    rankTableB[49] = 49;
    rankTableB[50] = 50;
    rankTableB[51] = 51;
  }
	public static byte style;
	private static int[] rankTableA;
	private static int[] rankTableB;
  
	/**
	 * rank is stored as a byte, and draw uses it to index 52-entry tables, so it must lie in
	 * 0..51.
	 */
	public PlayingCard(final int rank) {
		this.highlighted = false;
		this.selected = false;
		this.locked = false;
		this.faceDown = false;
		this.rank = (byte) rank;
	}

	public final void setPosition(final int x, final int y) {
		this.x = x;
		this.y = y;
	}

	/**
	 * Returns -1 when already at the target, 0 when this call snapped onto it, and 1 when it
	 * moved. Example: x from 0 toward 20 goes 10, 15, 17, then the gap 3 halves to 1 and x snaps
	 * to 20.
	 */
	public final int stepTowardTarget() {
		if (this.x == this.targetX && this.y == this.targetY) {
			return -1;
		}
		// Integer division truncates toward zero, so gaps from -3 to 3 on both axes count as close
		// enough to snap.
		if (Math.abs((this.targetX - this.x) / 2) <= 1 && Math.abs((this.targetY - this.y) / 2) <= 1) {
			this.x = this.targetX;
			this.y = this.targetY;
			return 0;
		}
		if (this.x != this.targetX) {
			this.x += (this.targetX - this.x) / 2;
		}
		if (this.y != this.targetY) {
			this.y += (this.targetY - this.y) / 2;
		}
		return 1;
	}

	public final void draw(final Graphics graphics) {
		if (this.faceDown) {
			graphics.drawImage(GameImages.instance.treeImage, this.x, this.y, 20);
			return;
		}
		// Anchor 20 is Graphics.TOP | Graphics.LEFT, so x,y is the card's top-left corner and the
		// 31 by 44 highlight starts there.
		graphics.drawImage(GameImages.instance.shadowImage, this.x, this.y, 20);
		if (this.selected) {
			graphics.setColor(16764879);
			graphics.fillRoundRect(this.x, this.y, 31, 44, 5, 5);
		} else if (this.highlighted) {
			graphics.setColor(13158600);
			graphics.fillRoundRect(this.x, this.y, 31, 44, 5, 5);
		}
		// Example: rank 14 maps to 16 in rankTableA, giving value 3 and suit 1; with style 1 it
		// maps to 14, giving value 1 and suit 1.
		int value = rankTableA[this.rank] % 13;
		int suit = rankTableA[this.rank] / 13;
		if (style == 1) {
			value = rankTableB[this.rank] % 13;
			suit = rankTableB[this.rank] / 13;
		}
		// The value glyph is taken 8 pixels wide at x value * 8, from row 0 for suits 0 and 1 and
		// from row 9 for the others.
		if (suit < 2) {
			graphics.drawRegion(GameImages.instance.rockImage, value << 3, 0, 8, 9, 0, this.x + 2, this.y + 2, 20);
		} else {
			graphics.drawRegion(GameImages.instance.rockImage, value << 3, 9, 8, 9, 0, this.x + 2, this.y + 2, 20);
		}
		// The small suit mark sits at source x 90, 8 pixels lower for each suit; suit 2 reads from
		// y 34.
		graphics.drawRegion(GameImages.instance.rockImage, 90, 18 + (suit << 3), 7, 8, 0, this.x + 2, this.y + 14, 20);
		// Values 8, 9 and 10 draw figures 6, 4 and 5 instead of the suit's 18-pixel picture at x
		// suit * 18.
		int figure = suit;
		if (value == 8) {
			figure = 6;
		} else if (value == 9) {
			figure = 4;
		} else if (value == 10) {
			figure = 5;
		}
		if (figure < 4) {
			graphics.drawRegion(GameImages.instance.rockImage, figure * 18, 18, 18, 18, 0, this.x + 8, this.y + 22, 20);
		} else if (figure == 4) {
			graphics.drawRegion(GameImages.instance.rockImage, (figure - 4) * 26, 36, 26, 31, 0, this.x + 7, this.y + 10, 20);
		} else {
			graphics.drawRegion(GameImages.instance.rockImage, (figure - 4) * 26, 36, 26, 31, 0, this.x + 5, this.y + 10, 20);
		}
	}

	/**
	 * Copies rank and both position pairs but none of the flags.
	 */
	public final void copyFrom(final PlayingCard other) {
		this.rank = other.rank;
		this.targetX = other.targetX;
		this.targetY = other.targetY;
		this.x = other.x;
		this.y = other.y;
	}

	public final void moveTo(final int x, final int y) {
		this.x = x;
		this.y = y;
  }

  public static void clears() {
    PlayingCard.style = 0;
    PlayingCard.rankTableA = null;
    PlayingCard.rankTableB = null;
  }
}
