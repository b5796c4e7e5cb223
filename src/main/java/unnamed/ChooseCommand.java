package unnamed;

public final class ChooseCommand implements Command2 {
    ChooseCommand(GardenScreen screen) {
    }

    /**
     * Off tab 1, the storage view prompts for an avatar, and the special-item entry closes the shop
     * and opens the gift list. Every other case buys the selected item.
     */
    public final void run() {
        if (GardenScreen.currentTab != 1) {
            if (ShopMenu.getInstance().warehouseMode) {
                FarmScreen.getInstance().confirmAvatarChange();
                return;
            }

            FarmScreen.getInstance();
            if (FarmScreen.isCategoryTenSelected()) {
                ShopMenu.getInstance().onExit();
                FarmScreen.getInstance().showItemGuide();
                return;
            }
        }

        FarmScreen.buySelectedItem();
    }
}
