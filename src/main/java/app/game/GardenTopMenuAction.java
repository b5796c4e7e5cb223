/*
 * Builds the top drop-down from cloud layer, batch and decoration items, adding pets only in scene
 * type 0. It shows them with argument 1.
 */
package app.game;

import app.game.main.GameCanvas;

import java.util.Vector;

/**
 * Opens the top-level drop-down menu containing cloud layer,
 * batch actions, decorations and, in scene type 0, pets.
 */
public final class GardenTopMenuAction implements Callback {
    /**
     * Package-visible because the child actions built here reach the garden through this field.
     */
    final FarmScreen garden;

    GardenTopMenuAction(FarmScreen garden) {
        this.garden = garden;
    }

    public final void run() {
        Vector<MenuItem> items = new Vector<>();
        items.addElement(new MenuItem("Tầng mây", new SelectCloudLayerAction(this)));
        items.addElement(new MenuItem("Hàng Loạt", new BatchMenuAction(this)));
        items.addElement(new MenuItem("Trang trí", new DecorMenuAction(this)));
        // Any other scene type gets three items.
        if (GardenScene.lastSceneType == 0) {
            items.addElement(new MenuItem("Vật nuôi", new PetMenuAction(this)));
        }
        GameCanvas.menu.show(items, 1);
    }
}
