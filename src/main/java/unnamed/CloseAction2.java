/*
 * Close label of the shop: in the quantity picker it only leaves select mode and resets quantity
 * to 1; otherwise it exits the shop.
 */
package unnamed;

public final class CloseAction2 implements Command2 {
    private ShopMenu shop;

    CloseAction2(ShopMenu shop) {
        this.shop = shop;
    }

    public final void run() {
        if (ShopMenu.isSelecting(shop)) {
            ShopMenu.exitSelectMode(shop, false);
            ShopMenu.getInstance().quantity = 1;
            return;
        }
        shop.onExit();
    }
}
