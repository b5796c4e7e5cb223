/*
 * Writes the not-accepting text into the profile's row 4; SaveProfileCommand maps it to
 * receiveMode 0.
 */
package unnamed;

public final class SetReceiveNoneCommand implements Command2 {

   private ReceiveMenuCommand menu;

   SetReceiveNoneCommand(ReceiveMenuCommand owner) {
      this.menu = owner;
   }

   public final void run() {
      ProfileScreen.getRows(this.menu.profile)[4].setText("Không nhận");
   }
}
