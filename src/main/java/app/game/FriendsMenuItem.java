/*
 * Menu entry for the friends button whose icon is painted by Drawer.drawIconLabel with argument 5.
 */
package app.game;

import javax.microedition.lcdui.Graphics;

public final class FriendsMenuItem extends MenuItem {
   FriendsMenuItem(GardenScene scene, String label, Callback callback) {
      super(label, callback);
   }

   public final void paintIcon(Graphics graphics, int x, int y) {
      Drawer.drawIconLabel(graphics, x, y, 5);
   }
}
