/*
 * Runs once the exit prompt is accepted and closes the GardenView reached through its
 * ExitConfirmAction.
 */
package app.game;

public final class ExitAction2 implements Callback {
   private ExitConfirmAction confirmAction;

   ExitAction2(ExitConfirmAction confirmAction) {
      this.confirmAction = confirmAction;
   }

   public final void run() {
      ExitConfirmAction owner;
      (owner = this.confirmAction).view.close();
   }
}
