/*
 * Forwards a move selection to the owning scene's onMove hook.
 */
package app.game;

public final class MoveCallback implements Callback {
   private GardenScene scene;

   MoveCallback(GardenScene scene) {
      this.scene = scene;
   }

   public final void run() {
      this.scene.onMove();
   }
}
