/*
 * Runs after the exit is confirmed. It calls the main menu's onShow, flushes the packet channel
 * and hides the popup menu. It then empties and drops the game data store's three spare lists,
 * closes any dialog and restarts through GardenScreen.
 */
package unnamed;

import main.AppState;

public final class ExitConfirmedCommand implements Command2 {

   private ExitConfirmCommand owner;


   ExitConfirmedCommand(ExitConfirmCommand owner) {
      this.owner = owner;
   }

   public final void run() {
      ExitConfirmCommand command;
      (command = this.owner).owner.onShow();
      PacketSender2.getInstance().flushChannel();
      AppState.popupMenu.hide();
      GameDataStore.getInstance();
      GameDataStore.clearVector(GameDataStore.getInstance().spareListQ);
      GameDataStore.getInstance();
      GameDataStore.clearVector(GameDataStore.getInstance().spareListR);
      GameDataStore.getInstance();
      GameDataStore.clearVector(GameDataStore.getInstance().spareListS);
      // The fields are nulled only after the clearVector calls above, which read them.
      GameDataStore.getInstance().spareListQ = null;
      GameDataStore.getInstance().spareListR = null;
      GameDataStore.getInstance().spareListS = null;
      AppState.closeDialog();
      GardenScreen.restart();
   }
}
