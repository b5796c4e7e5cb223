/*
 * Acts on the entry picked in the home overlay's game list. Kinds 0 to 4 send request byte 8, 7,
 * 1, 5 or 6 and leave the waiting message up. Any other kind returns to the main menu, sends an
 * empty request and opens the reward screen.
 */
package unnamed;

import main.AppState;

public final class TaskSelectCommand implements Command2 {

   TaskSelectCommand(MainMenuScreen screen) {}

   public final void run() {
      // The cast holds because showGameMenu fills the list only with LabelEntry items.
      LabelEntry entry = (LabelEntry)HomeOverlayScreen.getInstance().getSelectedItem();
      AppState.showMessage("Xin ch\u1edd");
      switch(entry.kind) {
      case 0:
         PacketSender2.getInstance().sendByteG(8);
         return;
      case 1:
         PacketSender2.getInstance().sendByteG(7);
         return;
      case 2:
         PacketSender2.getInstance().sendByteG(1);
         return;
      case 3:
         PacketSender2.getInstance().sendByteG(5);
         return;
      case 4:
         PacketSender2.getInstance().sendByteG(6);
         return;
      default:
         AppState.closeDialog();
         MainMenuScreen.getInstance().refresh();
         PacketSender2.getInstance().sendEmptyN();
         RewardScreen2.getInstance().refresh();
      }
   }

}
