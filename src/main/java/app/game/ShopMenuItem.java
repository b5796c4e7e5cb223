/*
 * Menu entry for the shop button; its icon is painted by Drawer.drawIconLabel with argument 1.
 */
package app.game;

import javax.microedition.lcdui.Graphics;

public final class ShopMenuItem extends MenuItem {
   ShopMenuItem(GardenScene scene, String label, Callback callback) {
      super(label, callback);
   }

   public final void paintIcon(Graphics graphics, int x, int y) {
      Drawer.drawIconLabel(graphics, x, y, 1);
   }
}
