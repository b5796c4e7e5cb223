/*
 * Asks for confirmation first; ConfirmRemoveAction reads this object's screen to send the selected
 * slot.
 */
package unnamed;

import main.AppState;

public final class RemovePlantAction implements Command2 {
    final PlantBattleScreen screen;

    RemovePlantAction(PlantBattleScreen screen) {
	this.screen = screen;
    }

    public final void run() {
        AppState.showConfirm("Bạn có muốn phá cây trồng", new ConfirmRemoveAction(this));
    }
}
