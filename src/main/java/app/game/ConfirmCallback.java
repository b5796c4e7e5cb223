/*
 * Confirm action for the item selector: outside scene type 1, store mode returns to plot editing
 * and the avatar owner gets the item menu with the layout hidden; every other case shows the buy
 * menu.
 */
package app.game;

public final class ConfirmCallback implements Callback {
   ConfirmCallback(GardenScene scene) {
   }

   public final void run() {
      if (GardenScene.currentSceneType != 1) {
         if (Layout.getInstance().storeMode) {
            FarmScreen.getInstance().onPlotEdit();
            return;
         }

         FarmScreen.getInstance();
         if (FarmScreen.isAvatarOwner()) {
            Layout.getInstance().hide();
            FarmScreen.getInstance().showItemMenu();
            return;
         }
      }

      FarmScreen.showBuyMenu();
   }
}
