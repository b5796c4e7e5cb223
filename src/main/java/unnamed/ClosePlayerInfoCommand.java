/*
 * Closes the player info screen it was built for, which refreshes that screen's parent.
 */
package unnamed;

public final class ClosePlayerInfoCommand implements Command2 {

   private PlayerInfoScreen screen;

   ClosePlayerInfoCommand(PlayerInfoScreen screen) {
      this.screen = screen;
   }

   public final void run() {
      this.screen.close();
   }
}
