/*
 * Shows the "Xin chờ" waiting message first, then calls the screen's onHomeSelected hook, empty in
 * GardenScreen.
 */
package unnamed;

import main.AppState;

public final class HomeCommand implements Command2 {
    private GardenScreen screen;

    HomeCommand(GardenScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        AppState.showWaiting("Xin chờ");
        screen.onHomeSelected();
    }
}
