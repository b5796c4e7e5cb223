/*
 * Parses the input dialog's text as an int and sends it in the packet chosen by option. Options 0
 * and 1 come from the settings menu's two exchange entries. Options 3 and 4 add the current room
 * and table numbers, and option 5 widens the value to a long.
 */
package unnamed;

import main.AppState;

public final class NumberInputCommand implements Command2 {

   private final int option;


   NumberInputCommand(ValueInputCommand source, int option) {
      this.option = option;
   }

   public final void run() {
      try {
         // Empty, non-numeric or out-of-range text throws here. The catch shows a message and
         // leaves the dialog open. An option outside 0 to 5 sends nothing but still closes the
         // dialog.
         int value = Integer.parseInt(AppState.inputDialog.input.getText());
         switch(this.option) {
         case 0:
            PacketSender2.getInstance().sendByteInt(0, value);
            break;
         case 1:
            PacketSender2.getInstance().sendIntV(value);
            break;
         case 2:
            PacketSender2.getInstance().sendIntK(value);
            break;
         case 3:
            PacketSender2.getInstance().sendShortsInt(RoomScreen.roomNo, RoomScreen.tableNo, value);
            break;
         case 4:
            PacketSender2.getInstance().sendShortsByte(RoomScreen.roomNo, RoomScreen.tableNo, value);
            break;
         case 5:
            PacketSender2.getInstance().sendLong((long)value);
         }

         AppState.closeDialog();
      } catch (Exception e) {
         AppState.showMessage("Kh\u00f4ng h\u1ee3p l\u1ec7");
      }
   }
}
