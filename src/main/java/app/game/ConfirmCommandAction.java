/*
 * Adds an OK command to the GardenView. Choosing it runs ContinueCommandAction, which reaches this
 * view through the view field.
 */
package app.game;

public final class ConfirmCommandAction implements Callback {
   final GardenView view;

   ConfirmCommandAction(GardenView view) {
      this.view = view;
   }

   public final void run() {
      MenuItem okItem = new MenuItem("OK", new ContinueCommandAction(this));
      this.view.addCommand(okItem);
   }
}
