/*
 * Opens the shared player info screen for the StatCard picked from the player list.
 */
package unnamed;

public final class ShowPlayerInfoCommand implements Command2 {

   private final StatCard player;

   ShowPlayerInfoCommand(PlayerListCommand owner, StatCard player) {
      this.player = player;
   }

   public final void run() {
      PlayerInfoScreen.getInstance().show(this.player);
   }
}
