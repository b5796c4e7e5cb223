/*
 * The settings entry opens the farm screen's password change form.
 */
package unnamed;

public final class PasswordChangeCommand implements Command2 {

   PasswordChangeCommand(SettingsMenuCommand menu) {}

   public final void run() {
      FarmScreen.getInstance().showChangePassword();
   }

}
