package unnamed;

public final class ChooseCommand implements Command2 {
    ChooseCommand(GardenScreen screen) {
    }

    /**
     * Off tab 1, the storage view prompts for an avatar, and a ready harvest closes the shop and
     * opens the friend menu. Every other case opens the plant menu.
     */
    public final void run() {
        if (GardenScreen.currentTab != 1) {
            if (ShopMenu.getInstance().warehouseMode) {
                FarmScreen.getInstance().showAvatarPrompt();
                return;
            }

            FarmScreen.getInstance();
            if (FarmScreen.isHarvestReady()) {
                ShopMenu.getInstance().onExit();
                FarmScreen.getInstance().showFriendMenu();
                return;
            }
        }

        FarmScreen.showPlantMenu();
    }
}
