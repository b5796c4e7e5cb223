/*
 * Runnable whose only work, when run, is calling GardenScreen.restart.
 */
package unnamed;

public final class ExitGameTask implements Runnable {
    ExitGameTask(GardenScreenWorker listener) {
    }

    @Override
    public final void run() {
        GardenScreen.restart();
    }
}
