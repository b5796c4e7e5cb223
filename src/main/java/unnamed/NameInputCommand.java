/*
 * Checks the partner name typed into the shared input dialog. A name that trims to empty, or is
 * longer than 15 characters, shows a message; any other name is sent and the dialog closes.
 */
package unnamed;

import main.AppState;

public final class NameInputCommand implements Command2 {

   NameInputCommand(MenuSelectCommand command) {}

   public final void run() {
      String name;
      if((name = AppState.inputDialog.input.getText().trim()).length() > 0) {
         // Every path resets the input limit to 50, undoing the 15 that MenuSelectCommand set.
         if(name.length() > 15) {
            AppState.showMessage("T\u00ean ng\u01b0\u1eddi \u0111\u00f9ng qu\u00e1 d\u00e0i");
            AppState.inputDialog.input.setMaxLength(50);
            return;
         }

         PacketSender2.getInstance().sendByteStringBool((byte)0, name, true);
         AppState.inputDialog.input.setMaxLength(50);
         AppState.closeDialog();
      } else {
         AppState.showMessage("Kh\u00f4ng \u0111\u01b0\u1ee3c \u0111\u1ec3 tr\u1ed1ng!");
         AppState.inputDialog.input.setMaxLength(50);
      }
   }
}
