/*
 * Menu item that paints ChatPanel2.drawIconCount with 17 at its position, without using its label.
 */
package app.game;

import javax.microedition.lcdui.Graphics;

public final class TitleItem extends MenuItem {
  TitleItem(BattleScreen2 screen, String string, Callback callback) {
    super(string, callback);
  }

  public final void paint(Graphics graphics, int x, int y) {
    ChatPanel2.drawIconCount(graphics, x, y, 17);
  }
}
