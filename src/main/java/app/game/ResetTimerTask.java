/*
 * Runnable that calls GardenView.reconnect. The timer argument is not kept.
 */
package app.game;

public final class ResetTimerTask implements Runnable {
   ResetTimerTask(GardenTimer timer) {
   }

   public final void run() {
      GardenView.reconnect();
   }
}
