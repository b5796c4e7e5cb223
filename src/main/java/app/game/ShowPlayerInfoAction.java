/*
 * Opens the shared PlayerInfoScreen for the Card picked in PlayerInfoMenu; the menu itself is not
 * kept.
 */
package app.game;

public final class ShowPlayerInfoAction implements Action {
   private final Card player;
   ShowPlayerInfoAction(PlayerInfoMenu menu, Card player) {
      this.player = player;
   }

   public final void run() {
      PlayerInfoScreen.getInstance().showPlayer(this.player);
   }
}
