/*
 * Menu action that shows a waiting message, then has the owner list fetch its items.
 */
package unnamed;

import main.AppState;

public final class UpdateAction implements Command2 {
   private MainMenuAction2 owner;

   UpdateAction(MainMenuAction2 owner) {
      this.owner = owner;
   }

   public final void run() {
      AppState.showMessage("Xin chờ");
      this.owner.owner.fetchItems();
   }
}
