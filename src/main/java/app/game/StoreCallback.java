/*
 * Forwards a store-to-storage selection to the owning scene's onStore hook.
 */
package app.game;

public final class StoreCallback implements Callback {
   private GardenScene scene;

   StoreCallback(GardenScene scene) {
      this.scene = scene;
   }

   public final void run() {
      this.scene.onStore();
   }
}
