/*
 * Shows a popup offering two, three or four players; the command behind each entry sends that
 * count as a single byte.
 */
package unnamed;

import java.util.Vector;

import main.AppState;

public final class PlayerCountMenuCommand implements Command2 {

   PlayerCountMenuCommand(LockMenuAction owner) {}

   public final void run() {
      Vector options = new Vector();
      options.addElement(new Label("2 người", new SelectTwoPlayersCommand(this)));
      options.addElement(new Label("3 người", new SelectThreePlayersCommand(this)));
      options.addElement(new Label("4 người", new SelectFourPlayersCommand(this)));
      AppState.popupMenu.show(options, 0);
   }
}
