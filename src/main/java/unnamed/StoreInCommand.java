/*
 * Soft-key action that calls the screen's onStoreInSelected hook, empty in GardenScreen.
 */
package unnamed;

public final class StoreInCommand implements Command2 {
    private GardenScreen screen;

    StoreInCommand(GardenScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        screen.onStoreInSelected();
    }
}
