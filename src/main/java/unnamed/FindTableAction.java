/*
 * Menu action that shows a waiting message, then asks the owning list screen to refresh its items.
 */
package unnamed;

import main.AppState;

public final class FindTableAction implements Command2 {
   private MainMenuAction2 owner;

   FindTableAction(MainMenuAction2 owner) {
      this.owner = owner;
   }

   public final void run() {
      AppState.showMessage("Xin chờ");
      this.owner.owner.refreshItems();
   }
}
