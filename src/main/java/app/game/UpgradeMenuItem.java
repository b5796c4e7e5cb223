/*
 * Menu entry for the upgrade button; its icon is painted by Drawer.drawIconCount with argument 10.
 */
package app.game;

import javax.microedition.lcdui.Graphics;

public final class UpgradeMenuItem extends MenuItem {
   UpgradeMenuItem(GardenScene scene, String label, Callback callback) {
      super(label, callback);
   }

   public final void paintIcon(Graphics graphics, int x, int y) {
      Drawer.drawIconCount(graphics, x, y, 10);
   }
}
