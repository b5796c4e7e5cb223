/*
 * Dismiss action for the store hint: reopens the sell menu at tab index slot, then closes the
 * dialog.
 */
package unnamed;

import main.AppState;

public final class ReturnCommand implements Command2 {
    private GardenScreen screen;
    private final int slot;

    ReturnCommand(GardenScreen screen, int slot) {
        this.screen = screen;
        this.slot = slot;
    }

    public final void run() {
        screen.openSellMenu(slot, 0);
        AppState.closeDialog();
    }
}
