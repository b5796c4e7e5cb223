/*
 * Confirms the count typed into AppState.inputDialog for selling an item: the dialog closes and
 * ShopMenu.sendItemTo sends the count only when the text parses as a positive int.
 */
package unnamed;

import main.AppState;

public final class QuantityConfirmAction implements Command2 {
    private ShopMenu shop;
    private final BaseView item;

    QuantityConfirmAction(ShopMenu shop, BaseView item) {
        this.shop = shop;
        this.item = item;
    }

    public final void run() {
        int parseInt;
        // Text such as "abc" and values such as 0 or -3 get the same message, and the dialog stays
        // open.
        try {
            parseInt = Integer.parseInt(AppState.inputDialog.input.getText());
        } catch (Exception e) {
            AppState.showMessage("Kh\u00f4ng h\u1ee3p l\u1ec7");
            return;
        }
        if (parseInt <= 0) {
            AppState.showMessage("Kh\u00f4ng h\u1ee3p l\u1ec7");
            return;
        }
        AppState.closeDialog();
        ShopMenu.sendItemTo(shop, item, parseInt);
    }
}
