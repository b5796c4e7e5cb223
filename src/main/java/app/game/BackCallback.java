/*
 * Returns to plot editing when the shared layout is in store mode, otherwise reopens the buy menu.
 */
package app.game;

public final class BackCallback implements Callback {
   BackCallback(GardenScene scene) {
   }

   public final void run() {
      if (Layout.getInstance().storeMode) {
         FarmScreen.getInstance().onPlotEdit();
      } else {
         FarmScreen.showBuyMenu();
      }

   }
}
