package unnamed;

public final class ChooseStoreCommand implements Command2 {
    ChooseStoreCommand(GardenScreen screen) {
    }

    /**
     * In the storage view this prompts for an avatar. In the sell view it opens the plant menu.
     */
    public final void run() {
        if (ShopMenu.getInstance().warehouseMode) {
            FarmScreen.getInstance().showAvatarPrompt();
        } else {
            FarmScreen.showPlantMenu();
        }
    }
}
