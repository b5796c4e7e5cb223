package unnamed;

public final class ExitBattleAction implements Command2 {
    ExitBattleAction(PlantBattleScreen screen) {
    }

    /**
     * Hides the menu and dialog before the main menu screen refreshes.
     */
    public final void run() {
        AppState.menuPanel.visible = false;
        AppState.dialog.open = false;
        MainMenuScreen.getInstance().refresh();
    }
}
