/*
 * Callback that asks the captured GardenView to refresh its garden.
 */
package app.game;

public final class RefreshGardenAction implements Callback {
   private GardenView view;

   RefreshGardenAction(GardenView view) {
      this.view = view;
   }

   public final void run() {
      this.view.refreshGarden();
   }
}
