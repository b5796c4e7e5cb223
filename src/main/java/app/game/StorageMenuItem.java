/*
 * Menu entry for the storage button; its icon is painted by Drawer.drawIconLabel with argument 2.
 */
package app.game;

import javax.microedition.lcdui.Graphics;

public final class StorageMenuItem extends MenuItem {
   StorageMenuItem(GardenScene scene, String label, Callback callback) {
      super(label, callback);
   }

   public final void paintIcon(Graphics graphics, int x, int y) {
      Drawer.drawIconLabel(graphics, x, y, 2);
   }
}
