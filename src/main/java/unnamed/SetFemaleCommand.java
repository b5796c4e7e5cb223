/*
 * Writes the female text into the profile's gender row; nothing is sent until the profile is
 * saved.
 */
package unnamed;

public final class SetFemaleCommand implements Command2 {

   private GenderMenuCommand menu;

   SetFemaleCommand(GenderMenuCommand owner) {
      this.menu = owner;
   }

   public final void run() {
      ProfileScreen.getRows(this.menu.profile)[3].setText("Nữ");
   }
}
