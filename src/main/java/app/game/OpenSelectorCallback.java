/*
 * Opens the owning scene's item selector at the stored scroll offset, then closes the message
 * dialog that carried this callback.
 */
package app.game;

import app.game.main.GameCanvas;

public final class OpenSelectorCallback implements Callback {
   private GardenScene scene;
   private final int index;

   OpenSelectorCallback(GardenScene scene, int index) {
      this.scene = scene;
      this.index = index;
   }

   public final void run() {
      this.scene.openItemSelector(this.index, 0);
      GameCanvas.closeDialog();
   }
}
