/*
 * Opens the list-screen menu popup. It holds UpdateAction and FindTableAction entries, which call
 * back into the owner list, followed by the shared rank and achievement buttons from RoomScreen.
 */
package unnamed;

import java.util.Vector;

import main.AppState;

public final class MainMenuAction2 implements Command2 {
   final ListScreen owner;

   MainMenuAction2(ListScreen owner) {
      this.owner = owner;
   }

   public final void run() {
      Vector menuItems;
      (menuItems = new Vector()).addElement(new Label("Cập nhật", new UpdateAction(this)));
      menuItems.addElement(new Label("Tìm bàn chơi", new FindTableAction(this)));
      menuItems.addElement(RoomScreen.rankButton);
      menuItems.addElement(RoomScreen.achievementButton);
      AppState.popupMenu.show(menuItems, 0);
   }
}
