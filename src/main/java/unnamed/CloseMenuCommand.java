/*
 * Closing the game menu goes back to the main menu screen singleton through its refresh.
 */
package unnamed;

public final class CloseMenuCommand implements Command2 {

   CloseMenuCommand(MainMenuScreen screen) {}

   public final void run() {
      MainMenuScreen.getInstance().refresh();
   }

}
