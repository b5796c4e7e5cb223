/*
 * Asks the user to confirm before exiting. The accept action, ExitConfirmedAction, reaches back
 * through this object to close the garden screen.
 */
package unnamed;

import main.AppState;

public final class ConfirmExitAction implements Command2 {

    /**
     * Package-visible because ExitConfirmedAction reads it to find the screen to close.
     */
    final GardenScreen parent;

    ConfirmExitAction(GardenScreen parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        AppState.showConfirm("Bạn có muốn thoát không?", new ExitConfirmedAction(this));
    }
}
