/*
 * Closes the garden menu. It tells the owning GardenScreen through onHide, then sends the -112
 * packet through PacketSender.
 */
package app.game;

public final class CloseMenuAction implements Callback {
   private OpenMenuAction menuAction;

   CloseMenuAction(OpenMenuAction menuAction) {
      this.menuAction = menuAction;
   }

   public final void run() {
      OpenMenuAction owner;
      (owner = this.menuAction).screen.onHide();
      PacketSender.getInstance().sendOpcodeNeg112();
   }
}
