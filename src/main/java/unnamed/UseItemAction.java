/*
 * Popup entry that calls ShopMenu.sellItem with sell false, which takes the use path, on the shop
 * of its ItemMenuAction.
 */
package unnamed;

public final class UseItemAction implements Command2 {
    private ItemMenuAction menu;

    UseItemAction(ItemMenuAction menu) {
        this.menu = menu;
    }

    public final void run() {
        ItemMenuAction menu;
        ShopMenu.sellItem((menu = this.menu).shop, false);
    }
}
