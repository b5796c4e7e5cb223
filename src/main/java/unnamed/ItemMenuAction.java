/*
 * Select label of the shop. A type 10 item closes the shop and opens ItemListScreen on
 * typeTenEntries. Any other cell opens a popup whose entries wrap this action, so they act on the
 * same shop.
 */
package unnamed;

import java.util.Vector;

import main.AppState;

public final class ItemMenuAction implements Command2 {
    final ShopMenu shop;

    ItemMenuAction(ShopMenu shop) {
        this.shop = shop;
    }

    public final void run() {
        Widget widget;
        BaseView item;
        // An empty cell makes getCurrentItem return null, which fails instanceof and falls through
        // to the popup.
        if ((widget = shop.getCurrentItem()) instanceof BaseView && (item = (BaseView) widget).type == 10) {
            ShopMenu.getInstance().onExit();
            ItemListScreen.getInstance().setItems(GameDataStore.getInstance().typeTenEntries);
            ItemListScreen.getInstance().open("Danh S\u00e1ch qu\u00e0 t\u1eb7ng", null, null, null);
            return;
        }
        Vector vector = new Vector<>();
        // The gift entry is left out when GardenScreen.currentTab is 1.
        if (GardenScreen.currentTab != 1) {
            vector.addElement(new Label("T\u1eb7ng b\u1ea1n b\u00e8", new GiftAction(this)));
        }
        vector.addElement(new Label("S\u1eed d\u1ee5ng", new UseItemAction(this)));
        vector.addElement(new Label("B\u00e1n v\u1eadt ph\u1ea9m", new SellItemAction(this)));
        vector.addElement(shop.closeButton);
        AppState.popupMenu.show(vector, 1);
    }
}
