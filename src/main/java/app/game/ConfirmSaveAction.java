/*
 * Adds an OK command to the GardenView. Its ContinueSaveAction later calls onSaveConfirmed on this
 * view.
 */
package app.game;

public final class ConfirmSaveAction implements Callback {
   final GardenView view;

   ConfirmSaveAction(GardenView view) {
      this.view = view;
   }

   public final void run() {
      MenuItem okItem = new MenuItem("OK", new ContinueSaveAction(this));
      this.view.addCommand(okItem);
   }
}
