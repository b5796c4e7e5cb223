/*
 * Opens the buy menu with argument 2 on the shared screen instance, then closes the dialog.
 */
package unnamed;

import main.AppState;

public final class UseBattleItemAction implements Command2 {
    
    public final void run() {
        PlantBattleScreen.getInstance().openBuyMenu(2);
        AppState.closeDialog();
    }

    UseBattleItemAction(PlantBattleScreen screen) {
    }
}
