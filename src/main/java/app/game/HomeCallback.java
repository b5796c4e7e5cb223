/*
 * Shows a waiting message, then asks the owning scene to go home through its onHome hook.
 */
package app.game;

import app.game.main.GameCanvas;

public final class HomeCallback implements Callback {
   private GardenScene scene;

   HomeCallback(GardenScene scene) {
      this.scene = scene;
   }

   public final void run() {
      GameCanvas.showWaiting("Xin chờ");
      this.scene.onHome();
   }
}
