/*
 * Opens the shared input dialog with the stored prompt, passing 1 as the third argument.
 * Confirming it runs NumberInputCommand with the stored option. The menu's visible flag is also
 * set, so its overlay shows.
 */
package unnamed;

import main.AppState;

public final class ValueInputCommand implements Command2 {

   private MainMenuScreen owner;
   private final String prompt;
   private final int option;


   ValueInputCommand(MainMenuScreen owner, String prompt, int option) {
      this.owner = owner;
      this.prompt = prompt;
      this.option = option;
   }

   public final void run() {
      this.owner.visible = true;
      AppState.inputDialog.showMessage(this.prompt, new NumberInputCommand(this, this.option), 1);
      AppState.inputDialog.show();
   }
}
