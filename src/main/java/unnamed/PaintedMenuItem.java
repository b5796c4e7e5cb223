/*
 * Label whose draw call renders PanelDrawer.drawIconLabel with 17 at the given position.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class PaintedMenuItem extends Label {

   PaintedMenuItem(PlantBattleScreen screen, String text, Command2 action) {
      super(text, action);
   }

   public final void draw(Graphics g, int x, int y) {
      PanelDrawer.drawIconLabel(g, x, y, 17);
   }
}
