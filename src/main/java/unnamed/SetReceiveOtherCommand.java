/*
 * Writes the accept-from-others text into the profile's row 4; SaveProfileCommand maps it to
 * receiveMode 1.
 */
package unnamed;

public final class SetReceiveOtherCommand implements Command2 {

   private ReceiveMenuCommand menu;

   SetReceiveOtherCommand(ReceiveMenuCommand owner) {
      this.menu = owner;
   }

   public final void run() {
      ProfileScreen.getRows(this.menu.profile)[4].setText("Nhận từ người khác");
   }
}
