/*
 * Hides the popup, drops any active dialog and returns to the main menu by refreshing its shared
 * instance.
 */
package unnamed;

import main.AppState;

public final class ExitBattleAction implements Command2 {
    ExitBattleAction(PlantBattleScreen screen) {
    }

    public final void run() {
        AppState.popupMenu.visible = false;
        AppState.activeDialog = null;
        MainMenuScreen.getInstance().refresh();
    }
}
