/*
 * Builds the garden's main menu fresh on every run. The chat command is added only while panelOpen
 * and the default command only while visiting. Then come five fixed entries that send packets,
 * show the guide or close the menu.
 */
package app.game;

import app.game.main.GameCanvas;

import java.util.Vector;

public final class OpenMenuAction implements Callback {
   final GardenScreen screen;

   OpenMenuAction(GardenScreen screen) {
      this.screen = screen;
   }

   public final void run() {
      Vector items = new Vector();
      if(this.screen.panelOpen) {
         items.addElement(this.screen.chatCommand);
      }

      if(this.screen.isVisiting) {
         items.addElement(this.screen.defaultCommand);
      }

      // Each entry's action receives this instance; CloseMenuAction uses it to reach the screen.
      items.addElement(new MenuItem("Chung Thủy", new ChatCommandAction(this)));
      items.addElement(new MenuItem("Yêu Thích", new LikeCommandAction(this)));
      items.addElement(new MenuItem("Vị trí của tôi", new PositionAction2(this)));
      items.addElement(new MenuItem("Hướng dẫn", new GuideAction(this)));
      items.addElement(new MenuItem("Đóng", new CloseMenuAction(this)));
      GameCanvas.menu.showMenu(items, 0);
   }
}
