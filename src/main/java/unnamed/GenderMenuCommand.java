/*
 * Opens a two-entry popup for picking the profile's gender; each choice only rewrites the gender
 * row's text, which SaveProfileCommand reads when saving.
 */
package unnamed;

import java.util.Vector;

import main.AppState;

public final class GenderMenuCommand implements Command2 {

   final ProfileScreen profile;

   GenderMenuCommand(ProfileScreen profile) {
      this.profile = profile;
   }

   public final void run() {
      Vector options = new Vector();
      options.addElement(new Label("Nam", new SetMaleCommand(this)));
      options.addElement(new Label("Nữ", new SetFemaleCommand(this)));
      AppState.popupMenu.show(options, 1);
   }
}
