/*
 * Returns the garden to focus area 0 with its main, function and select menus and stops moving.
 * Unlike CancelPlantingAction, it neither restores nor unlocks a dragged plot.
 */
package app.game;

/**
 * Restores the default menu state.
 */
public final class ResetGardenStateAction implements Callback {
    private FarmScreen garden;

    ResetGardenStateAction(FarmScreen garden) {
        this.garden = garden;
    }

    public final void run() {
        this.garden.focusArea = 0;
        this.garden.nextMenu = this.garden.selectCommand;
        this.garden.activeMenu = this.garden.mainMenu;
        this.garden.moving = false;
        this.garden.currentMenu = this.garden.functionCommand;
    }
}
