/*
 * Builds the screen's top-level action popup from six of its shared labels, in a fixed order that
 * starts with the selected-plant actions and ends with the fight choice.
 */
package unnamed;

import main.AppState;
import java.util.Vector;

public final class MainMenuAction implements Command2 {

    MainMenuAction(PlantBattleScreen screen) {
        this.screen = screen;
    }

    private PlantBattleScreen screen;

    public final void run() {
        Vector items;
        (items = new Vector()).addElement(screen.menuSelected);
        items.addElement(screen.menuPlantBase);
        items.addElement(screen.menuPlantSource);
        items.addElement(screen.menuExpandLand);
        items.addElement(screen.menuCounters);
        items.addElement(screen.menuFight);
	AppState.popupMenu.show(items);
    }
}
