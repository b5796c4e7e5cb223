/*
 * Carries the edited profile values through the confirm prompt. When run, it sends them along with
 * the player's kind and label, then closes the profile screen.
 */
package unnamed;

public final class SaveConfirmCommand implements Command2 {

   private SaveProfileCommand saveCommand;
   private final String name;
   private final String status;
   private final String mobile;
   private final int gender;
   private final int receiveMode;

   SaveConfirmCommand(SaveProfileCommand saveCommand, String name, String status, String mobile, int gender, int receiveMode) {
      this.saveCommand = saveCommand;
      this.name = name;
      this.status = status;
      this.mobile = mobile;
      this.gender = gender;
      this.receiveMode = receiveMode;
   }

   public final void run() {
      // Kind and label come from the StatCard loaded in show(); the constant 1 is sent between
      // gender and receive mode.
      PacketSender2.getInstance().sendIntFourStringsBytes(ProfileScreen.getPlayer(this.saveCommand.profile).kind, ProfileScreen.getPlayer(this.saveCommand.profile).label, this.name, this.status, this.mobile, this.gender, 1, this.receiveMode);
      this.saveCommand.profile.close();
   }
}
