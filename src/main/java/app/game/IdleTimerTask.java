/*
 * Once-a-second tick scheduled by the Scene constructor that raises GardenScreen's coin count
 * every 601 ticks. A negative counter turns it off, because the increment only happens while the
 * counter is non-negative.
 */
package app.game;

import java.util.TimerTask;

public final class IdleTimerTask extends TimerTask {
    IdleTimerTask(Scene oldmenu) {

    }

    public final void run() {
        // From 0 the counter reaches 601 on the 601st call; that call adds one coin and restarts
        // at 0.
        if (GardenScreen.instanceCount >= 0 && ++GardenScreen.instanceCount > 600) {
            GardenScreen.getInstance2().coinCount++;
            GardenScreen.instanceCount = 0;
        }
    }
}
