/*
 * Menu entry for the move button; its icon is painted by Drawer.drawIconCount with argument 9.
 */
package app.game;

import javax.microedition.lcdui.Graphics;

public final class MoveMenuItem extends MenuItem {
   MoveMenuItem(GardenScene scene, String label, Callback callback) {
      super(label, callback);
   }

   public final void paintIcon(Graphics graphics, int x, int y) {
      Drawer.drawIconCount(graphics, x, y, 9);
   }
}
