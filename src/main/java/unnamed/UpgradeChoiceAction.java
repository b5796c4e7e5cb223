package unnamed;

import main.AppState;
import java.util.Vector;

public final class UpgradeChoiceAction implements Command2 {
    UpgradeChoiceAction(PlantBattleScreen screen) {
	this.screen = screen;
    }

    private PlantBattleScreen screen;

    /**
     * A crop with no stone yet (lastActivity 0) may take either stone. One with 67 takes only
     * stone 67, and any other only stone 68.
     */
    public final void run() {
        Plot stoneA = new Plot(67);
        Plot stoneB = new Plot(68);
        Vector items = new Vector();
        if (screen.slots[screen.selectedIndex].state.lastActivity == 0) {
            items.addElement(PlantBattleScreen.createCardItem(screen, stoneA));
            items.addElement(PlantBattleScreen.createCardItem(screen, stoneB));
        } else if (screen.slots[screen.selectedIndex].state.lastActivity == 67) {
            items.addElement(PlantBattleScreen.createCardItem(screen, stoneA));
        } else {
            items.addElement(PlantBattleScreen.createCardItem(screen, stoneB));
        }

        if (items.size() > 0) {
            AppState.popupMenu.show(items);
        }

    }
}
