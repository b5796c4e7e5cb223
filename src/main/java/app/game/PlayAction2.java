/*
 * Chat command callback. It delegates to GardenScreen.tryPlay, which decides whether ChatPanel
 * opens.
 */
package app.game;

public final class PlayAction2 implements Callback {
   private GardenScreen screen;

   PlayAction2(GardenScreen screen) {
      this.screen = screen;
   }

   public final void run() {
      GardenScreen.tryPlay(this.screen);
   }
}
