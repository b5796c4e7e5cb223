/*
 * Extends the inherited tooltip lines with a usage period in days when positive, and reports 70
 * from addResourceLines, where Animal reports 100; drawLabel draws nothing.
 */
package app.game;

import javax.microedition.lcdui.Graphics;

public final class Tool extends Tooltip {
   public short usageDays;

   public Tool() {
      this.sprite = new SpriteFrame();
   }

   public final void drawLabel(Graphics g, int x, int y, int width, int height) {
   }

   protected final int addResourceLines() {
      super.addResourceLines();
      if(this.usageDays > 0) {
         this.lines.addElement((new StringBuffer("Sử dụng trong ")).append(this.usageDays).append(" ngày").toString());
      }

      return 70;
   }
}
