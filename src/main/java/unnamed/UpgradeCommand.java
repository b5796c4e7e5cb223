/*
 * Soft-key action that calls the screen's onUpgradeSelected hook, empty in GardenScreen.
 */
package unnamed;

public final class UpgradeCommand implements Command2 {
    private GardenScreen screen;

    UpgradeCommand(GardenScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        screen.onUpgradeSelected();
    }
}
