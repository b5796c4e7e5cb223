package unnamed;

import main.AppState;

public final class GoBackAction implements Command2
{
    GoBackAction(final PacketHandler handler) {
    }
    
    @Override
    public final void run() {
        // Mode 0 refreshes the farm, mode 1 refreshes the battle, and any other mode goes back;
        // the menu closes in every case.
        if (GardenScreen.mode == 0) {
            FarmScreen.getInstance().refresh();
        }
        else if (GardenScreen.mode == 1) {
            PlantBattleScreen.getInstance().refresh();
        }
        else {
            ItemListScreen.getInstance().back();
        }
        AppState.closeDialog();
    }
}
