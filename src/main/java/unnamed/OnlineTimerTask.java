package unnamed;

import java.util.TimerTask;

public final class OnlineTimerTask extends TimerTask {

   OnlineTimerTask(MainMenuScreen screen) {}

   /**
    * A negative idleTicks stops the counting, since the check comes before the increment.
    */
   public final void run() {
      // runs once a second; every 600 ticks another period is counted
      if(GardenScreen2.idleTicks >= 0 && ++GardenScreen2.idleTicks > 600) {
         GardenScreen2.currentList().goldAmount++;
         GardenScreen2.idleTicks = 0;
      }

   }
}
