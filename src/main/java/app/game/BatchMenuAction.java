/*
 * Builds the garden's batch-action popup from FarmScreen.buildWaterItem and buildTillItem, adds
 * buildPestItem only in scene type 0, and shows the items through GameCanvas.menu.
 */
package app.game;

import app.game.main.GameCanvas;

import java.util.Vector;

public final class BatchMenuAction implements Callback {
    private GardenTopMenuAction topMenu;

    BatchMenuAction(GardenTopMenuAction topMenu) {
        this.topMenu = topMenu;
    }

    public final void run() {
        Vector items = new Vector();
        items.addElement(FarmScreen.buildWaterItem(this.topMenu.garden));
        items.addElement(FarmScreen.buildTillItem(this.topMenu.garden));
        // In any other scene type the popup holds two items.
        if (GardenScene.lastSceneType == 0) {
            items.addElement(FarmScreen.buildPestItem(this.topMenu.garden));
        }
        GameCanvas.menu.show(items);
    }
}
