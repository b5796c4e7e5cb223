/*
 * Opens the owning scene's shop item selector at scroll offset zero.
 */
package app.game;

public final class ShopCallback implements Callback {
   private GardenScene scene;

   ShopCallback(GardenScene scene) {
      this.scene = scene;
   }

   public final void run() {
      this.scene.openItemSelector(0, 0);
   }
}
