/*
 * Menu item whose paint calls Drawer.drawIconCount with the given position and a fixed 8.
 */
package app.game;

import javax.microedition.lcdui.Graphics;

public final class PlainMenuItem extends MenuItem {
   PlainMenuItem(HomeScreen scene, String label, Action action) {
      super(label, action);
   }

   public final void paint(Graphics g, int x, int y) {
      Drawer.drawIconCount(g, x, y, 8);
   }
}
