/*
 * Shows an exit confirmation dialog. If it is accepted, ExitAction2 runs and closes this view
 * through the view field.
 */
package app.game;

import app.game.main.GameCanvas;

public final class ExitConfirmAction implements Callback {
   final GardenView view;

   ExitConfirmAction(GardenView view) {
      this.view = view;
   }

   public final void run() {
      GameCanvas.showConfirm("Bạn có muốn thoát không?", new ExitAction2(this));
   }
}
