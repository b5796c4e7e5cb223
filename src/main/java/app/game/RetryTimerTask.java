/*
 * Runnable that calls reconnect only when GameStore.loadServerList returns false.
 */
package app.game;

public final class RetryTimerTask implements Runnable {
   RetryTimerTask(GardenView view) {
   }

   public final void run() {
      if(!GameStore.getInstance().loadServerList()) {
         GardenView.reconnect();
      }

   }
}
