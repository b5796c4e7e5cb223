/*
 * Closes the profile screen with editing reset to false, whereas ConfirmAvatarAction closes it
 * with editing set true.
 */
package app.game;

public final class CloseProfileAction implements Action {
   private ProfileScreen owner;
   CloseProfileAction(ProfileScreen owner) {
      this.owner = owner;
   }

   public final void run() {
      this.owner.editing = false;
      this.owner.close();
   }
}
