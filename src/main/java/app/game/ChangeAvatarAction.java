/*
 * Asks for confirmation before leaving the profile for avatar selection; owner is package-visible
 * so that ConfirmAvatarAction can reach the ProfileScreen.
 */
package app.game;

import app.game.main.GameCanvas;

public final class ChangeAvatarAction implements Action {
   final ProfileScreen owner;
   ChangeAvatarAction(ProfileScreen owner) {
      this.owner = owner;
   }

   public final void run() {
      GameCanvas.showConfirm("Bạn sẽ vào kho avatar và chọn avatar để thay?", new ConfirmAvatarAction(this));
   }
}
