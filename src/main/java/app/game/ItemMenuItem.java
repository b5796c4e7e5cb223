/*
 * Menu entry for one stored entry: its icon is the shared slot frame from GardenScene.drawSlot
 * with the entry's own item drawn on top at the same position.
 */
package app.game;

import javax.microedition.lcdui.Graphics;

public final class ItemMenuItem extends MenuItem {
   private GardenScene scene;
   private final Enemy item;

   ItemMenuItem(GardenScene scene, String label, Callback callback, Enemy item) {
      super(label, callback);
      this.scene = scene;
      this.item = item;
   }

   public final void paintIcon(Graphics graphics, int x, int y) {
      GardenScene owner = this.scene;
      GardenScene.drawSlot(graphics, x, y);
      this.item.item.drawAt(graphics, x, y);
   }
}
