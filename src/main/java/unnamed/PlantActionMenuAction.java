/*
 * Builds the popup for the selected slot from what that slot holds, after switching the soft keys
 * to the plant-action set. Empty slots (kind -1) take their list from buildItemList, and other
 * slots get one of two fixed four-item sets.
 */
package unnamed;

import main.AppState;
import java.util.Vector;

public final class PlantActionMenuAction implements Command2 {

    PlantActionMenuAction(PlantBattleScreen screen) {
        this.screen = screen;
    }

    private PlantBattleScreen screen;

    public final void run() {
        // Putting menuBack on the right key lets BackAction later restore menuActions and
        // menuClose.
        if (this.screen.centerCommand != this.screen.menuSelected) {
            this.screen.centerCommand = this.screen.menuSelected;
            this.screen.rightCommand = this.screen.menuBack;
        }
        Vector items = new Vector();
        GameDataStore dataStore;
        if (this.screen.slots[this.screen.selectedIndex].kind == -1) {
            if (this.screen.buildItemList(this.screen.selectedPlantId, items, this.screen.selectedIndex)) return;
        } else if (this.screen.slots[this.screen.selectedIndex].state.kind == -1) {
            // A plant id left by onItemSelected is used again here. If the store still counts any
            // of that id, it is sent straight for this slot; otherwise the id is cleared and
            // menuUpgrade's command runs instead.
            if (this.screen.pendingPlantId != -1) {
                dataStore = GameDataStore.getInstance();
                int count;
                if ((count = GameDataStore.sumCounts(this.screen.pendingPlantId, dataStore.thirdTypeZeroEntries)) > 0) {
                    PacketSender2.getInstance().sendShortPair2(screen.selectedIndex, screen.pendingPlantId);
                    return;
                }

                this.screen.pendingPlantId = -1;
                this.screen.menuUpgrade.icon.run();
                return;
            }
            items.addElement(this.screen.menuUpgrade);
            items.addElement(this.screen.menuRemoveConfirm);
            items.addElement(this.screen.menuLevel);
            items.addElement(this.screen.menuRemove);
        } else {
            items.addElement(this.screen.menuStrengthen);
            items.addElement(this.screen.menuRemove);
            items.addElement(this.screen.menuUseItem);
            items.addElement(this.screen.menuInfo);
        }
        if (items.size() > 0) {
            AppState.popupMenu.show(items);
        }
    }
}
