/*
 * Close button handler for PlayerInfoScreen, which restores the screen that was showing before it
 * opened.
 */
package app.game;

public final class CloseInfoAction implements Action {
   private PlayerInfoScreen owner;
   CloseInfoAction(PlayerInfoScreen owner) {
      this.owner = owner;
   }

   public final void run() {
      this.owner.close();
   }
}
