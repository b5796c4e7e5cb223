/*
 * Clears the profile's pending-avatar flag before closing it, so closing the profile leaves no
 * avatar change pending.
 */
package unnamed;

public final class CloseProfileCommand implements Command2 {

   private ProfileScreen profile;

   CloseProfileCommand(ProfileScreen profile) {
      this.profile = profile;
   }

   public final void run() {
      this.profile.avatarPending = false;
      this.profile.close();
   }
}
