/*
 * Flips the view's flag on every run: true becomes false and false becomes true.
 */
package app.game;

public final class ToggleFlagAction implements Callback {
   private GardenView view;

   ToggleFlagAction(GardenView view) {
      this.view = view;
   }

   public final void run() {
      if(this.view.flag) {
         this.view.flag = false;
      } else {
         this.view.flag = true;
      }
   }
}
