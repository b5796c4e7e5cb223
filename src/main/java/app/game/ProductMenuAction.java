/*
 * Lists products from the store list for the current scene type as items labelled name(price).
 * Each draws its product and selects through ProductSelectAction; the list is shown with
 * garden.showMenu argument 4.
 */
package app.game;

import java.util.Vector;

public final class ProductMenuAction implements Callback {
    /**
     * Package-visible so ProductSelectAction can read the cursor through this menu.
     */
    final FarmScreen garden;

    ProductMenuAction(FarmScreen garden) {
        this.garden = garden;
    }

    public final void run() {
        Vector items = new Vector();
        Vector products;
        // Scene type 0 uses type5Entries and any other type uses type5Applied.
        if (GardenScene.lastSceneType == 0) {
            products = GameStore.getInstance().type5Entries;
        } else {
            products = GameStore.getInstance().type5Applied;
        }

        int size = products.size();

        for (int i = 0; i < size; ++i) {
            Product product = (Product) products.elementAt(i);
            // A product named Rose with price 50 gets the label Rose(50).
            items.addElement(new ProductMenuItem(this, new StringBuffer(String.valueOf(product.name)).append("(").append(product.price).append(")").toString(), new ProductSelectAction(this, product), product));
        }

        this.garden.showMenu(items, 4);
    }
}
