/*
 * Forwards an upgrade selection to the owning scene's onUpgrade hook.
 */
package app.game;

public final class UpgradeCallback implements Callback {
   private GardenScene scene;

   UpgradeCallback(GardenScene scene) {
      this.scene = scene;
   }

   public final void run() {
      this.scene.onUpgrade();
   }
}
