package unnamed;

import main.AppState;

public final class GoBackAction implements Command2
{
    GoBackAction(final PacketHandler handler) {
    }
    
    @Override
    public final void run() {
        // Tab 0 refreshes the farm, tab 1 refreshes the battle, and any other tab goes back;
        // the menu closes in every case.
        if (GardenScreen.currentTab == 0) {
            FarmScreen.getInstance().refresh();
        }
        else if (GardenScreen.currentTab == 1) {
            PlantBattleScreen.getInstance().refresh();
        }
        else {
            ItemListScreen.getInstance().back();
        }
        AppState.closeDialog();
    }
}
