/*
 * Builds a popup list of the current tab's crop entries. Each entry is labelled "label(count)" and
 * bound to a RoomExitCommand for that crop. handleList shows the list, or, when there are no
 * entries, shows the store hint, whose return opens the shop at tab index 1.
 */
package unnamed;

import java.util.Vector;

public final class FlowerCommand implements Command2 {
    final GardenScreen screen;

    FlowerCommand(GardenScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        Vector items = new Vector();
        Vector list;
        // Tab 1 reads the third list, tab 0 the first, and any other tab the second, which matches
        // buildItemList's choice.
        if (GardenScreen.currentTab != 1) {
            if (GardenScreen.currentTab == 0) {
                list = GameDataStore.getInstance().typeZeroEntries;
            } else {
                list = GameDataStore.getInstance().secondTypeZeroEntries;
            }
        } else {
            list = GameDataStore.getInstance().thirdTypeZeroEntries;
        }

        int count = list.size();

        for (int i = 0; i < count; i++) {
            CropView crop = (CropView) list.elementAt(i);
            items.addElement(new PaintableMenuItem(this,
                    new StringBuffer(String.valueOf(crop.label)).append("(").append(crop.count).append(")").toString(),
                    new RoomExitCommand(this, crop), crop));
        }

        screen.handleList(items, 1);
    }
}
