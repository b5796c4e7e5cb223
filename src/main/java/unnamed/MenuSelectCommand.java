/*
 * Acts on the main menu's selected row after putting up a waiting box. Row -1 needs the married
 * flag and otherwise asks for a partner name. Row -1, once married, and row 1 send a request
 * carrying the player's kind. Row 0 opens the farm, and row 2 opens the game menu.
 */
package unnamed;

import main.AppState;
import main.SkyGardenMidlet;

public final class MenuSelectCommand implements Command2 {

   private MainMenuScreen owner;


   MenuSelectCommand(MainMenuScreen owner) {
      this.owner = owner;
   }

   public final void run() {
      AppState.showWaiting("Ch\u1edd");
      switch(this.owner.selectedIndex) {
      case -1:
         // Without the flag, the waiting box is replaced by a name prompt capped at 15 characters.
         // NameInputCommand puts the cap back to 50.
         if(!GardenScreen2.married) {
            AppState.closeDialog();
            AppState.inputDialog.showMessage("\u0110\u1ec3 s\u1eed d\u1ee5ng khu v\u01b0\u1eddn t\u00ecnh y\u00eau, b\u1ea1n c\u1ea7n k\u1ebft h\u00f4n. H\u00e3y nh\u1eadp ng\u01b0\u1eddi b\u1ea1n mu\u1ed1n k\u1ebft h\u00f4n v\u00e0o", new NameInputCommand(this), 0);
            AppState.inputDialog.show();
            AppState.inputDialog.input.setMaxLength(15);
            return;
         }

         GardenScreen.section = 3;
         AppState.showWaiting("Ch\u1edd");
         PacketSender2.getInstance().sendIntR(SkyGardenMidlet.player.kind);
         return;
      case 0:
         // The farm opens at the top with both selection indices at 0. The waiting box closes at
         // once because no request is sent.
         FarmScreen.getInstance().refresh();
         FarmScreen.getInstance().selectedIndex[1] = 0;
         FarmScreen.getInstance().selectedIndex[0] = 0;
         FarmScreen.getInstance().targetScrollY = 0;
         FarmScreen.getInstance().updateMaxScroll();
         FarmScreen.getInstance().scrollToSelection();
         AppState.closeDialog();
         return;
      case 1:
         PacketSender2.getInstance().sendIntT(SkyGardenMidlet.player.kind);
         return;
      default:
         AppState.closeDialog();
         MainMenuScreen.showGameMenu(this.owner);
      }
   }

}
