/*
 * Soft-key command that backs out of a plant action. It first restores the default center and
 * right keys, then ends a drag or clears the selection.
 */
package unnamed;

public final class BackAction implements Command2 {

    BackAction(PlantBattleScreen screen) {
        this.screen = screen;
    }

    private PlantBattleScreen screen;

    public final void run() {

        if (screen.centerCommand == screen.menuSelected) {
            screen.centerCommand = screen.menuActions;
            screen.rightCommand = screen.menuClose;
        }
        // With dragMode 1, the plant goes from the current slot back to dragFromSlot; if it never
        // left, onDrop only ends the drag.
        if (screen.dragMode == 1) {
            screen.onDrop(screen.selectedIndex, screen.dragFromSlot);
        } else {
	    PlantBattleScreen.resetFromAction(screen);
        }
    }

}
