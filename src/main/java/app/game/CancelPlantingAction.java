/*
 * Cancels the current garden operation by restoring a plot drag in focus area 0, then resetting
 * menus, item selection, cursor column and dragging.
 */
package app.game;

public final class CancelPlantingAction implements Callback {
    private FarmScreen garden;

    CancelPlantingAction(FarmScreen garden) {
        this.garden = garden;
    }

    public final void run() {
        // The drag is put back only in focus area 0; selectPlot gets the cursor position and
        // dragFrom, and that plot's lock is cleared before moving stops.
        if (this.garden.moving && this.garden.focusArea == 0) {
            FarmScreen.selectPlot(this.garden.plots, this.garden.cursor[this.garden.focusArea], this.garden.dragFrom);
            this.garden.plots[this.garden.dragFrom].locked = false;
            this.garden.moving = false;
        }
        this.garden.activeMenu = this.garden.mainMenu;
        this.garden.currentMenu = this.garden.functionCommand;
        this.garden.nextMenu = this.garden.selectCommand;
        // Passing -1 clears the item selection, and -1 does the same for the cursor column.
        FarmScreen.selectItem(this.garden, -1);
        FarmScreen.setCursorCol(this.garden, -1);
        FarmScreen.setDragging(this.garden, false);
    }
}
