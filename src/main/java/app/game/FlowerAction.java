/*
 * Action that, when performed, passes the stored plant's id to onSelect on the callback's scene
 * field.
 */
package app.game;

public final class FlowerAction implements Action {
   private final Plant flower;
   private FlowerCallback scene;

   FlowerAction(FlowerCallback callback, Plant plant) {
      this.scene = callback;
      this.flower = plant;
   }

   public final void perform() {
      FlowerCallback scene;
      (scene = this.scene).scene.onSelect(this.flower.id);
   }
}
