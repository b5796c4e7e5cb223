/*
 * Runs when the avatar prompt is accepted: it closes the profile with editing set, hides the
 * confirm dialog, then opens tab 6 on Canvas2.
 */
package app.game;

import app.game.main.GameCanvas;

public final class ConfirmAvatarAction implements Action {
   private ChangeAvatarAction owner;
   ConfirmAvatarAction(ChangeAvatarAction owner) {
      this.owner = owner;
   }

   public final void run() {
      this.owner.owner.editing = true;
      this.owner.owner.close();
      GameCanvas.hideDialog();
      Canvas2.getInstance().showTab(6);
   }
}
