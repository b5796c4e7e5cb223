/*
 * Soft-key action that calls the screen's onMoveSelected hook, empty in GardenScreen.
 */
package unnamed;

public final class MoveCommand implements Command2 {
    private GardenScreen screen;

    MoveCommand(GardenScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        screen.onMoveSelected();
    }
}
