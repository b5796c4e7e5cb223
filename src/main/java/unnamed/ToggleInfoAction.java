/*
 * Flips showInfo, which decides whether drawOverlay paints the selected crop's info panel.
 */
package unnamed;

public final class ToggleInfoAction implements Command2 {
    ToggleInfoAction(PlantBattleScreen screen) {
	this.screen = screen;

    }

    private PlantBattleScreen screen;

    public final void run() {
        this.screen.showInfo = !this.screen.showInfo;
    }
}
