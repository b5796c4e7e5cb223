/*
 * Draws one list row for a numbered bench: a button, its label, a row of slot bars, an optional
 * badge and the amount centred under the row when it is positive.
 */
package app.game;

import javax.microedition.lcdui.Graphics;

public final class Bench extends Tooltip {
   public byte occupied;
   public byte capacity = 4;
   public boolean hasBadge;
   public long amount;
   public String label;

   public Bench() {
   }

   public Bench(int id) {
      this.assetId = id;
      this.label = (new StringBuffer(" Bàn chờ ")).append(id).toString();
   }

   public final void drawLabel(Graphics g, int x, int y, int width, int height) {
      int labelY = y + (height >> 1);
      g.drawRegion(GameImages.instance.button, 0, 0, 19, 13, 0, x + 19, y + 17, 10);
      TextRenderer.drawTextLine(g, this.label, x + 20, labelY, 10241037, 6);
      int rowY = y + (height - 13) / 2;
      // Taking the larger of capacity and occupied lets an overfull bench still show every
      // occupant; example: capacity 4, occupied 1, x 0, width 200 starts bars at 115, one style-3
      // bar then style-0 bars at 135, 155 and 175, ending 5 pixels from the right edge.
      byte slots = this.capacity > this.occupied?this.capacity:this.occupied;
      int slotX = x + width - 5 - slots * 20;

      int index;
      for(index = 0; index < this.occupied; slotX += 20) {
         ChatPanel2.drawStatusBar(g, slotX, rowY, 3);
         ++index;
      }

      while(index < slots) {
         ChatPanel2.drawStatusBar(g, slotX, rowY, 0);
         slotX += 20;
         ++index;
      }

      if(this.hasBadge) {
         g.drawRegion(GameImages.instance.gate, 17, 9, 9, 11, 0, width + 1, y + 7, 3);
      }

      if(this.amount > 0L) {
         TextRenderer.drawText(g, (new StringBuffer())
            .append(this.amount)
            .toString(), x + width / 2, rowY + 12, 3);
      }
   }
}
