/*
 * Asks the user to confirm going to the avatar store, passing itself so the confirm step can reach
 * the profile screen.
 */
package unnamed;

import main.AppState;

public final class ChangeAvatarCommand implements Command2 {

   final ProfileScreen profile;

   ChangeAvatarCommand(ProfileScreen profile) {
      this.profile = profile;
   }

   public final void run() {
      AppState.showConfirm("Bạn sẽ vào kho avatar và chọn avatar để thay?", new ConfirmAvatarCommand(this));
   }
}
