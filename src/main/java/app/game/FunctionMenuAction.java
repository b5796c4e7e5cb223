/*
 * Builds a GardenScreen's function menu from five commands in a fixed order: operate, F, G, the
 * shared BaseScreen item, then the default command. GameCanvas.menu shows them.
 */
package app.game;

import app.game.main.GameCanvas;

import java.util.Vector;

public final class FunctionMenuAction implements Callback {
   private GardenScreen screen;

   FunctionMenuAction(GardenScreen screen) {
      this.screen = screen;
   }

   public final void run() {
      Vector items;
      (items = new Vector()).addElement(this.screen.operateCommand);
      items.addElement(this.screen.commandF);
      items.addElement(this.screen.commandG);
      items.addElement(BaseScreen.sharedItem);
      items.addElement(this.screen.defaultCommand);
      GameCanvas.menu.showMenu(items);
   }
}
