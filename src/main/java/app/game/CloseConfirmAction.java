/*
 * Callback for a ConfirmScreen's close command. Running it hides that screen and shows its parent
 * screen again.
 */
package app.game;

public final class CloseConfirmAction implements Callback {
   private ConfirmScreen screen;

   CloseConfirmAction(ConfirmScreen screen) {
      this.screen = screen;
   }

   public final void run() {
      this.screen.hide();
   }
}
