/*
 * Makes FarmScreen.getMenuFor the current menu and runs its selected action. Next menu becomes the
 * base menu for the garden's owner, or homeCommand while visiting.
 */
package app.game;

public final class ConfirmModeAction implements Callback {
    private FarmScreen garden;

    ConfirmModeAction(FarmScreen garden) {
        this.garden = garden;
    }

    public final void run() {
        // The current menu is replaced only when it differs.
        if (this.garden.currentMenu != FarmScreen.getMenuFor(this.garden)) {
            this.garden.currentMenu = FarmScreen.getMenuFor(this.garden);
        }

        FarmScreen.getMenuFor(this.garden).selectedAction.run();
        if (!this.garden.isVisiting) {
            this.garden.nextMenu = FarmScreen.getBaseMenu(this.garden);
        } else {
            this.garden.nextMenu = this.garden.homeCommand;
        }

    }
}
