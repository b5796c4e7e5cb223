/*
 * Menu entry for the store-to-storage button; its icon is painted by Drawer.drawIconCount with
 * argument 13.
 */
package app.game;

import javax.microedition.lcdui.Graphics;

public final class StoreToStorageMenuItem extends MenuItem {
   StoreToStorageMenuItem(GardenScene scene, String label, Callback callback) {
      super(label, callback);
   }

   public final void paintIcon(Graphics graphics, int x, int y) {
      Drawer.drawIconCount(graphics, x, y, 13);
   }
}
