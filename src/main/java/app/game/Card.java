/*
 * Models one playing card on screen: current and target positions, selection flags, and a byte
 * value that picks a rank and suit through static lookup tables. stepToTarget eases x and y toward
 * the target and reports progress, while draw paints either the back or the face from the seal
 * sheet. The tables are filled by cinitclone from the static initializer and released by clears,
 * so cinitclone must run again before any face is drawn after clears.
 */
package app.game;

import javax.microedition.lcdui.Graphics;

public final class Card {
   public boolean selected;
   public boolean highlighted;
   public boolean hidden;
   public boolean faceDown;
   public int targetY;
   public int targetX;
   public int x;
   public int y;
   public byte value;
   /**
    * Picks the table that draw reads: 1 selects faceDownCodes, whose entries equal their indices,
    * and any other value selects faceUpCodes.
    */
   public static byte faceMode;
   private static int[] faceUpCodes;
   private static int[] faceDownCodes;

   public Card(int value) {
      this.selected = this.highlighted = this.hidden = this.faceDown = false;
      this.value = (byte)value;
   }

   public final void setCurrent(int x, int y) {
      this.x = x;
      this.y = y;
   }

   public final void setTarget(int x, int y) {
      this.x = x;
      this.y = y;
   }

   /**
    * Returns -1 when already at the target, 1 after moving half the remaining distance on each
    * axis, and 0 when the card snaps onto the target; example: x 0 toward 10 goes to 5, then 7,
    * then snaps to 10 with 0, and the next call returns -1.
    */
   public final int stepToTarget() {
      if(this.x != this.targetX || this.y != this.targetY) {
         // Integer division truncates, so a remaining gap of 3 halves to 1, which is not above 1
         // and ends the easing with a snap.
         if(Math.abs((this.targetX - this.x) / 2) > 1 || Math.abs((this.targetY - this.y) / 2) > 1) {
            if(this.x != this.targetX) {
               this.x += (this.targetX - this.x) / 2;
            }

            if(this.y != this.targetY) {
               this.y += (this.targetY - this.y) / 2;
            }

            return 1;
         }

         this.x = this.targetX;
         this.y = this.targetY;
         return 0;
      }

      return -1;
   }

   public final void draw(Graphics g) {
      int rank;
      int suit;
      // A face-down card draws only the back image; flags and value are ignored.
      if(this.faceDown) {
         g.drawImage(GameImages.instance.gemIcon, this.x, this.y, 20);
      } else {
         g.drawImage(GameImages.instance.rune, this.x, this.y, 20);
         // Highlight wins over selection; either one tints the 31x44 card area with a rounded
         // rectangle before the glyphs are drawn on top.
         if(this.highlighted) {
            g.setColor(16764879);
            g.fillRoundRect(this.x, this.y, 31, 44, 5, 5);
         } else if(this.selected) {
            g.setColor(13158600);
            g.fillRoundRect(this.x, this.y, 31, 44, 5, 5);
         }

         // The table code splits into rank = code % 13 and suit = code / 13; for value 13 the code
         // 15 gives rank 2 and suit 1.
         rank = faceUpCodes[this.value] % 13;
         suit = faceUpCodes[this.value] / 13;
         int column = rank;
         if(faceMode == 1) {
            rank = faceDownCodes[this.value] % 13;
            suit = faceDownCodes[this.value] / 13;
            column = rank;
         }

         // Suits 0 and 1 take their rank glyph from the sheet's first 9-pixel row and suits 2 and
         // 3 from the second, each glyph 8 pixels wide at column rank * 8.
         if(suit < 2) {
            g.drawRegion(GameImages.instance.seal, column << 3, 0, 8, 9, 0, this.x + 2, this.y + 2, 20);
         } else {
            g.drawRegion(GameImages.instance.seal, column << 3, 9, 8, 9, 0, this.x + 2, this.y + 2, 20);
         }

         g.drawRegion(GameImages.instance.seal, 90, 18 + (suit << 3), 7, 8, 0, this.x + 2, this.y + 14, 20);
         // Ranks 8, 9 and 10 reuse the suit variable to choose a large picture: 8 maps to 6, 9 to
         // 4 and 10 to 5; other ranks keep the real suit.
         if(rank == 8) {
            suit = 6;
         } else if(rank == 9) {
            suit = 4;
         } else if(rank == 10) {
            suit = 5;
         }

         // Real suits draw an 18x18 symbol at x = suit * 18; picture indices read 26x31 cells at x
         // = (suit - 4) * 26, so 4, 5 and 6 come from 0, 26 and 52, and index 4 is placed 2 pixels
         // further right.
         if(suit < 4) {
            g.drawRegion(GameImages.instance.seal, suit * 18, 18, 18, 18, 0, this.x + 8, this.y + 22, 20);
         } else if(suit == 4) {
            g.drawRegion(GameImages.instance.seal, (suit - 4) * 26, 36, 26, 31, 0, this.x + 7, this.y + 10, 20);
         } else {
            g.drawRegion(GameImages.instance.seal, (suit - 4) * 26, 36, 26, 31, 0, this.x + 5, this.y + 10, 20);
         }
      }
   }

   /**
    * Copies value and both positions but leaves every flag unchanged.
    */
   public final void copyFrom(Card other) {
      this.value = other.value;
      this.targetX = other.targetX;
      this.targetY = other.targetY;
      this.x = other.x;
      this.y = other.y;
   }

   public static void clears() {
      faceMode = 0;
      faceUpCodes = null;
      faceDownCodes = null;
   }

   static {
      Static.regClass(6);
      cinitclone();
   }

   public static void cinitclone() {
      faceMode = 0;
      int[] codes = new int[52];
      codes[0] = 2;
      codes[1] = 3;
      codes[2] = 4;
      codes[3] = 5;
      codes[4] = 6;
      codes[5] = 7;
      codes[6] = 8;
      codes[7] = 9;
      codes[8] = 10;
      codes[9] = 11;
      codes[10] = 12;
      codes[12] = 1;
      codes[13] = 15;
      codes[14] = 16;
      codes[15] = 17;
      codes[16] = 18;
      codes[17] = 19;
      codes[18] = 20;
      codes[19] = 21;
      codes[20] = 22;
      codes[21] = 23;
      codes[22] = 24;
      codes[23] = 25;
      codes[24] = 13;
      codes[25] = 14;
      codes[26] = 28;
      codes[27] = 29;
      codes[28] = 30;
      codes[29] = 31;
      codes[30] = 32;
      codes[31] = 33;
      codes[32] = 34;
      codes[33] = 35;
      codes[34] = 36;
      codes[35] = 37;
      codes[36] = 38;
      codes[37] = 26;
      codes[38] = 27;
      codes[39] = 41;
      codes[40] = 42;
      codes[41] = 43;
      codes[42] = 44;
      codes[43] = 45;
      codes[44] = 46;
      codes[45] = 47;
      codes[46] = 48;
      codes[47] = 49;
      codes[48] = 50;
      codes[49] = 51;
      codes[50] = 39;
      codes[51] = 40;
      faceUpCodes = codes;
      codes = new int[52];
      codes[1] = 1;
      codes[2] = 2;
      codes[3] = 3;
      codes[4] = 4;
      codes[5] = 5;
      codes[6] = 6;
      codes[7] = 7;
      codes[8] = 8;
      codes[9] = 9;
      codes[10] = 10;
      codes[11] = 11;
      codes[12] = 12;
      codes[13] = 13;
      codes[14] = 14;
      codes[15] = 15;
      codes[16] = 16;
      codes[17] = 17;
      codes[18] = 18;
      codes[19] = 19;
      codes[20] = 20;
      codes[21] = 21;
      codes[22] = 22;
      codes[23] = 23;
      codes[24] = 24;
      codes[25] = 25;
      codes[26] = 26;
      codes[27] = 27;
      codes[28] = 28;
      codes[29] = 29;
      codes[30] = 30;
      codes[31] = 31;
      codes[32] = 32;
      codes[33] = 33;
      codes[34] = 34;
      codes[35] = 35;
      codes[36] = 36;
      codes[37] = 37;
      codes[38] = 38;
      codes[39] = 39;
      codes[40] = 40;
      codes[41] = 41;
      codes[42] = 42;
      codes[43] = 43;
      codes[44] = 44;
      codes[45] = 45;
      codes[46] = 46;
      codes[47] = 47;
      codes[48] = 48;
      codes[49] = 49;
      codes[50] = 50;
      codes[51] = 51;
      faceDownCodes = codes;
   }
}
