/*
 * Passes the chosen entry's id and category to the owning scene's onAction hook when that entry is
 * picked.
 */
package app.game;

public final class ItemSelectCallback implements Callback {
   private GardenScene scene;
   private final Enemy item;

   ItemSelectCallback(GardenScene scene, Enemy item) {
      this.scene = scene;
      this.item = item;
   }

   public final void run() {
      this.scene.onAction(this.item.id, this.item.category);
   }
}
