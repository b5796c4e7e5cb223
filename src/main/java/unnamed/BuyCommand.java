/*
 * Opens the storage (warehouse-mode) view of the shop on tab index 0, through openBuyMenu.
 */
package unnamed;

public final class BuyCommand implements Command2 {
    private GardenScreen screen;

    BuyCommand(GardenScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        screen.openBuyMenu(0);
    }
}
