/*
 * Gift entry of the item popup. Checks on the shop's current tab and selection either end in a
 * message, or close the shop and pass the selected item to FarmScreen. FarmScreen then either
 * shows gift targets or first has sendEmptyJ sent.
 */
package unnamed;

import main.AppState;

public final class GiftAction implements Command2 {
    private ItemMenuAction menu;

    GiftAction(ItemMenuAction menu) {
        this.menu = menu;
    }

    public final void run() {
        ItemMenuAction menu;
        // Tab 3 is refused outright with its own message.
        if ((menu = this.menu).shop.tabIndex != 3) {
            ItemMenuAction menu2;
            ItemMenuAction menu3;
            ItemMenuAction menu4;
            ItemMenuAction menu5;
            // A selection outside the current page, such as an empty cell, gets the select-item
            // message.
            if ((menu2 = this.menu).shop.selectedIndex >= 0 && (menu3 = this.menu).shop.selectedIndex < (menu4 = this.menu).shop.pages[(menu5 = this.menu).shop.tabIndex].size()) {
                ItemMenuAction menu6;
                ItemMenuAction menu7;
                ItemMenuAction menu8;
                BaseView item;
                // Types 2 and 8 are refused; any other type closes the shop first, then becomes
                // FarmScreen's selectedPlant with friendMode 1.
                if ((item = (BaseView) (menu6 = this.menu).shop.pages[(menu7 = this.menu).shop.tabIndex].elementAt((menu8 = this.menu).shop.selectedIndex)).type != 2 && item.type != 8) {
                    ItemMenuAction menu9;
                    (menu9 = this.menu).shop.onExit();
                    FarmScreen.getInstance().selectedPlant = item;
                    FarmScreen.friendMode = 1;
                    // When spareListQ is null, only sendEmptyJ is sent and no target list is shown
                    // from here.
                    if (GameDataStore.getInstance().spareListQ == null) {
                        PacketSender2.getInstance().sendEmptyJ();
                        return;
                    }
                    FarmScreen.getInstance().showGiftTargets();
                    return;
                }
                AppState.showMessage("V\u1eadt ph\u1ea9m n\u00e0y kh\u00f4ng th\u1ec3 t\u1eb7ng");
                return;
            }
            AppState.showMessage("Vui l\u00f2ng ch\u1ecdn v\u1eadt ph\u1ea9m");
            return;
        }
        AppState.showMessage("\u0110\u1ed9ng v\u1eadt kh\u00f4ng th\u1ec3 g\u1eedi t\u1eb7ng");
    }
}
