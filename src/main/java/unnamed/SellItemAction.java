/*
 * Popup entry that calls ShopMenu.sellItem with sell true on the shop of its ItemMenuAction.
 */
package unnamed;

public final class SellItemAction implements Command2 {
    private ItemMenuAction menu;

    SellItemAction(ItemMenuAction menu) {
        this.menu = menu;
    }

    public final void run() {
        ItemMenuAction menu;
        ShopMenu.sellItem((menu = this.menu).shop, true);
    }
}
