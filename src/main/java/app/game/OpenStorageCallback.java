/*
 * Opens the owning scene's stock list in store mode, scrolled to the top.
 */
package app.game;

public final class OpenStorageCallback implements Callback {
   private GardenScene scene;

   OpenStorageCallback(GardenScene scene) {
      this.scene = scene;
   }

   public final void run() {
      this.scene.openPlantSelector(0);
   }
}
