package unnamed;

public final class ChooseStoreCommand implements Command2 {
    ChooseStoreCommand(GardenScreen screen) {
    }

    /**
     * In the storage view this prompts for an avatar. In the shop view it buys the selected item.
     */
    public final void run() {
        if (ShopMenu.getInstance().warehouseMode) {
            FarmScreen.getInstance().confirmAvatarChange();
        } else {
            FarmScreen.buySelectedItem();
        }
    }
}
