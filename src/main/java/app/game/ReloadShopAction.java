/*
 * Makes sure the GameStore singleton exists, then clears the store.
 */
package app.game;

public final class ReloadShopAction implements Callback {
   ReloadShopAction(GardenView view) {
   }

   public final void run() {
      GameStore.getInstance();
      GameStore.clear();
   }
}
