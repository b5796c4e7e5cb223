/*
 * Asks the player to confirm leaving the game. The confirm action gets this command so it can
 * reach the owning main menu screen.
 */
package unnamed;

import main.AppState;

public final class ExitConfirmCommand implements Command2 {

   final MainMenuScreen owner;


   ExitConfirmCommand(MainMenuScreen owner) {
      this.owner = owner;
   }

   public final void run() {
      AppState.showConfirm("B\u1ea1n c\u00f3 mu\u1ed1n tho\u00e1t kh\u00f4ng?", new ExitConfirmedCommand(this));
   }
}
