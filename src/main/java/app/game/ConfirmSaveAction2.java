/*
 * Holds the profile values that SaveProfileAction already checked, and once the user confirms,
 * sends them with opcode -53 and closes the profile screen.
 */
package app.game;

public final class ConfirmSaveAction2 implements Action {
   private SaveProfileAction owner;
   private final String name;
   private final String status;
   private final String mobile;
   private final int gender;
   private final int receiveFlag;
   ConfirmSaveAction2(SaveProfileAction owner, String name, String status, String mobile, int gender, int receiveFlag) {
      this.owner = owner;
      this.name = name;
      this.status = status;
      this.mobile = mobile;
      this.gender = gender;
      this.receiveFlag = receiveFlag;
   }

   public final void run() {
      // The player's current id and name go first, then the edited values; the 1 between gender
      // and receiveFlag is a fixed argument.
      GameState.getInstance().sendOpcodeNeg53(ProfileScreen.getPlayer(this.owner.owner).id, ProfileScreen.getPlayer(this.owner.owner).name,
            this.name, this.status, this.mobile, this.gender, 1, this.receiveFlag);
      this.owner.owner.close();
   }
}
