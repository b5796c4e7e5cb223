/*
 * Starts decoration mode when the garden has more than one row. It moves focus to area 1, builds
 * the cloud menu as next, and shows a decoration label item.
 */
package app.game;

public final class DecorMenuAction implements Callback {
    private GardenTopMenuAction topMenu;

    DecorMenuAction(GardenTopMenuAction topMenu) {
        this.topMenu = topMenu;
    }

    public final void run() {
        // With one row or fewer, nothing changes.
        if (this.topMenu.garden.rowCount > 1) {
            this.topMenu.garden.focusArea = 1;
            this.topMenu.garden.activeMenu = null;
            this.topMenu.garden.nextMenu = FarmScreen.buildCloudMenu(this.topMenu.garden);
            this.topMenu.garden.currentMenu = new MenuItem("Trang trí", new EmptyAction(this));
        }
    }
}
