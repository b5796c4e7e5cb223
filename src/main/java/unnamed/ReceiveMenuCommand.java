/*
 * Opens a two-entry popup for whether the profile accepts from others; each choice only rewrites
 * row 4's text, which SaveProfileCommand turns into receiveMode.
 */
package unnamed;

import java.util.Vector;

import main.AppState;

public final class ReceiveMenuCommand implements Command2 {

   final ProfileScreen profile;

   ReceiveMenuCommand(ProfileScreen profile) {
      this.profile = profile;
   }

   public final void run() {
      Vector options = new Vector();
      options.addElement(new Label("Nhận từ người khác", new SetReceiveOtherCommand(this)));
      options.addElement(new Label("Không nhận", new SetReceiveNoneCommand(this)));
      AppState.popupMenu.show(options, 1);
   }
}
