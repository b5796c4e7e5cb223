/*
 * Draws three regions of one skin image, fetched from GameStore by the static skinId, at normal
 * (43x45), hover (16x27) and pressed (43x27) sizes. Each region's source corner has a default
 * value and can be replaced from a text spec.
 */
package app.game;

import javax.microedition.lcdui.Graphics;

public final class FrameSet {
   private int srcX = 134;
   private int srcY = 0;
   private int hoverX = 220;
   private int hoverY = 0;
   private int pressX = 236;
   private int pressY = 0;
   public static int skinId;

   /**
    * Expects six comma-separated integers in the order srcX, srcY, hoverX, hoverY, pressX, pressY;
    * null or empty keeps the current corners, and a non-numeric part makes parseInt throw.
    */
   public final void parseRegion(String region) {
      if(region != null && region.length() > 0) {
         String[] parts;
         this.srcX = Integer.parseInt((parts = TextRenderer.split(region, ","))[0]);
         this.srcY = Integer.parseInt(parts[1]);
         this.hoverX = Integer.parseInt(parts[2]);
         this.hoverY = Integer.parseInt(parts[3]);
         this.pressX = Integer.parseInt(parts[4]);
         this.pressY = Integer.parseInt(parts[5]);
      }

   }

   public final void drawNormal(Graphics g, int x, int y) {
      // Anchor 0 is treated by MIDP as top-left, so x and y give the region's top-left corner.
      g.drawRegion(GameStore.getInstance().getImage(skinId), this.srcX, this.srcY, 43, 45, 0, x, y, 0);
   }

   public final void drawHover(Graphics g, int x, int y) {
      g.drawRegion(GameStore.getInstance().getImage(skinId), this.hoverX, this.hoverY, 16, 27, 0, x, y, 0);
   }

   public final void drawPressed(Graphics g, int x, int y) {
      g.drawRegion(GameStore.getInstance().getImage(skinId), this.pressX, this.pressY, 43, 27, 0, x, y, 0);
   }

   public static void clears() {
      skinId = 0;
   }

   static {
      Static.regClass(7);
      cinitclone();
   }

   public static void cinitclone() {
      skinId = 10;
   }
}
