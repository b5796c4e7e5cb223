/*
 * Opens the in-game popup menu. It builds a new list of three Labels on each run, wired to
 * BattleMenuAction, PositionMenuAction and HybridHelpAction.
 */
package unnamed;

import java.util.Vector;

import main.AppState;

public final class GameMenuOpener implements Command2 {

   GameMenuOpener(PlantBattleScreen game) {
   }

   public final void run() {
      Vector menuItems;
      (menuItems = new Vector()).addElement(new Label("Chiến binh huyền thoại", new BattleMenuAction(this)));
      menuItems.addElement(new Label("Vị trí của tôi", new PositionMenuAction(this)));
      menuItems.addElement(new Label("Hướng dẫn", new HybridHelpAction(this)));
      AppState.popupMenu.show(menuItems, 0);
   }
}
