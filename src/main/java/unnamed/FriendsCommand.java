/*
 * Soft-key action that calls the screen's onFriendsSelected hook, which GardenScreen itself leaves
 * empty.
 */
package unnamed;

public final class FriendsCommand implements Command2 {
    private GardenScreen screen;

    FriendsCommand(GardenScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        screen.onFriendsSelected();
    }
}
