/*
 * Holds an animal's food, treat, hunger and lifespan figures and turns them into tooltip text
 * lines. Asset ids below 100 are handled differently from the rest, which changes both the text
 * and how the sprite is drawn. addResourceLines looks up worm captions in the shared GameStore,
 * and drawAt overlays the icon label after the frames.
 */
package app.game;

import javax.microedition.lcdui.Graphics;

public final class Animal extends CharacterSprite {
   public short foodId;
   public byte daysAbsent;
   public short treatId;
   public byte extra;
   public byte lifeSpan;

   protected final int addResourceLines() {
      this.prepareLines();
      // Ids below 100 get a catch line, a daily feeding line, a hunger limit in days and a
      // lifespan in days; other ids get a lifespan in hours and a fixed bonus line.
      if(this.assetId < 100) {
         Entity worm;
         // Each worm line is added only when GameStore resolves the id, so an unknown foodId or
         // treatId just drops that line.
         if((worm = GameStore.getInstance().getWorm(this.foodId)) != null) {
            this.lines.addElement((new StringBuffer("Bắt ")).append(worm.caption).toString());
         }

         if((worm = GameStore.getInstance().getWorm(this.treatId)) != null) {
            this.lines.addElement((new StringBuffer("Cho ăn 1 ")).append(worm.caption).append(" /ngày").toString());
         }

         this.lines.addElement((new StringBuffer("Đói ")).append(this.daysAbsent).append(" ngày sẽ bay mất").toString());
         this.lines.addElement((new StringBuffer("Sống trong ")).append(this.lifeSpan).append(" ngày").toString());
      } else {
         this.lines.addElement((new StringBuffer("Sống trong ")).append(this.lifeSpan).append(" giờ").toString());
         this.lines.addElement("Tăng 5% tỉ lệ ra tim.");
      }

      return 100;
   }

   public final void drawLabel(Graphics g, int x, int y, int width, int height) {
   }

   public final void drawAt(Graphics g, int x, int y) {
      // Ids below 100 draw body then parts at the animal's startFrame and endFrame offsets; other
      // ids draw only the first part frame at a fixed 16-pixel offset.
      if(this.assetId < 100) {
         this.bodyFrames[0].drawTransformed(g, x + this.startFrame, y + this.endFrame, 0);
         this.partFrames[0].drawTransformed(g, x + this.startFrame, y + this.endFrame, 0);
      } else {
         this.partFrames[0].drawTransformed(g, x + 16, y + 16, 0);
      }

      ChatPanel2.drawIconLabel(g, x, y, this.iconLabel);
   }
}
