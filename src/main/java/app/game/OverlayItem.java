/*
 * Menu item whose paint draws a GardenScene slot and then its Crop at the same position, without
 * using the label.
 */
package app.game;

import javax.microedition.lcdui.Graphics;

public final class OverlayItem extends MenuItem {
  private BattleScreen2 screen;
  private final Crop crop;

  OverlayItem(final BattleScreen2 screen, final String label, final Callback action, final Crop crop) {
    super(label, action);
    this.screen = screen;
    this.crop = crop;
  }

  public final void paint(final Graphics g, final int x, final int y) {
    final BattleScreen2 screen = this.screen;
    GardenScene.drawSlot(g, x, y);
    this.crop.drawAt(g, x, y);
  }
}
