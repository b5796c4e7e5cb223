/*
 * Shows or hides the plant info panel that paintOverlay draws for the cursor slot.
 */
package app.game;

public final class ToggleInfoAction implements Action {
    private BattleScreen2 screen;

    ToggleInfoAction(BattleScreen2 screen) {
        this.screen = screen;
    }

    public final void run() {
        this.screen.infoVisible = !this.screen.infoVisible;
    }
}
