/*
 * Runnable that calls GardenScreen.restart only when GameDataStore.loadServerList returns false.
 */
package unnamed;

public final class ExitIfNotLoggedInTask implements Runnable {
    ExitIfNotLoggedInTask(GardenScreen screen) {
    }

    @Override
    public final void run() {
        if (!GameDataStore.getInstance().loadServerList()) {
            GardenScreen.restart();
        }
    }
}
