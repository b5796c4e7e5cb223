/*
 * Opens the shop's sell view at tab index 0; bound by createShopTab.
 */
package unnamed;

public final class ShopCommand implements Command2 {
    private GardenScreen screen;

    ShopCommand(GardenScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        screen.openSellMenu(0, 0);
    }
}
