/*
 * Builds the garden's main popup. It copies the shared BaseScreen.commonItems into a new vector,
 * appends mission, extra, ranking, guide and exit items, and shows them with argument 0.
 */
package app.game;

import app.game.main.GameCanvas;

import java.util.Vector;

/**
 * Displays the main garden menu with options such as tasks,
 * help, leaderboard, exit and general items.
 */
public final class GardenMainMenuAction implements Callback {
    /**
     * Package-visible so RankingAction can reach the garden through this menu.
     */
    final FarmScreen garden;

    GardenMainMenuAction(FarmScreen garden) {
        this.garden = garden;
    }

    public final void run() {
        Vector<MenuItem> items = new Vector<>();
        // Copying element by element leaves BaseScreen.commonItems unchanged when the further
        // items are appended.
        for (int i = 0; i < BaseScreen.commonItems.size(); ++i) {
            items.addElement(BaseScreen.commonItems.elementAt(i));
        }
        items.addElement(new MenuItem("Nhiệm vụ", new MissionAction(this)));
        items.addElement(BaseScreen.extraItem);
        items.addElement(new MenuItem("Bảng Xếp Hạng", new RankingAction(this)));
        items.addElement(new MenuItem("Hướng dẫn", new GuideAction2(this)));
        items.addElement(new MenuItem("Thoát", new ExitMenuAction(this)));
        GameCanvas.menu.show(items, 0);
    }
}
