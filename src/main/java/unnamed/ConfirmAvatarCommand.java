/*
 * Runs once the avatar prompt is accepted: marks the profile as awaiting an avatar, closes the
 * profile and the dialog, then opens the farm screen's buy menu with argument 6.
 */
package unnamed;

import main.AppState;

public final class ConfirmAvatarCommand implements Command2 {

   private ChangeAvatarCommand changeCommand;

   ConfirmAvatarCommand(ChangeAvatarCommand changeCommand) {
      this.changeCommand = changeCommand;
   }

   public final void run() {
      this.changeCommand.profile.avatarPending = true;
      this.changeCommand.profile.close();
      AppState.closeDialog();
      FarmScreen.getInstance().openBuyMenu(6);
   }
}
