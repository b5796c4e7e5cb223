/*
 * Opens a popup with three leveled items numbered 18, 19 and 20. Each number becomes the item's
 * icon index, and that number minus 17 is the value SlotSelectAction sends.
 */
package unnamed;

import main.AppState;
import java.util.Vector;

public final class DifficultyChoiceAction implements Command2 {

    DifficultyChoiceAction(PlantBattleScreen screen) {
        this.screen = screen;
    }

    private PlantBattleScreen screen;

    public final void run() {

        Vector items;
        (items = new Vector()).addElement(PlantBattleScreen.createDifficultyItem(screen, "Dễ", 18));
        items.addElement(PlantBattleScreen.createDifficultyItem(screen, "Thường", 19));
        items.addElement(PlantBattleScreen.createDifficultyItem(screen, "Khó", 20));
        AppState.popupMenu.show(items);
    }
}
