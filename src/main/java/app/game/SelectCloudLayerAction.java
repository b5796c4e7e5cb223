/*
 * Moves garden focus to area 2, clears the active menu, and makes the cloud menu next and
 * cursorItem current. Unlike DecorMenuAction, it has no row-count check.
 */
package app.game;

public final class SelectCloudLayerAction implements Callback {
    private GardenTopMenuAction topMenu;

    SelectCloudLayerAction(GardenTopMenuAction topMenu) {
        this.topMenu = topMenu;
    }

    public final void run() {
        this.topMenu.garden.focusArea = 2;
        this.topMenu.garden.activeMenu = null;
        this.topMenu.garden.nextMenu = FarmScreen.buildCloudMenu(this.topMenu.garden);
        this.topMenu.garden.currentMenu = this.topMenu.garden.cursorItem;
    }
}
