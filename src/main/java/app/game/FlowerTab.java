/*
 * Menu item that paints a plant entry by drawing a HomeScreen slot at the given position and then
 * the plant's icon.
 */
package app.game;

import javax.microedition.lcdui.Graphics;

public final class FlowerTab extends MenuItem {
   private final Plant flower;
   private FlowerCallback scene;

   FlowerTab(FlowerCallback callback, String label, Action action, Plant plant) {
      super(label, action);
      this.scene = callback;
      this.flower = plant;
   }

   public final void paint(Graphics g, int x, int y) {
      FlowerCallback scene;
      scene = this.scene;
      HomeScreen home = scene.scene;
      // The slot is drawn first so that the icon lies on top of it.
      HomeScreen.drawSlot(g, x, y);
      this.flower.icon.drawAt(g, x, y);
   }
}
