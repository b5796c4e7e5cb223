/*
 * Shows a three-item popup with the garden's seed item, its water item and the shared
 * BaseScreen.helpItem. GameCanvas.menu.show is called without an index argument.
 */
package app.game;

import app.game.main.GameCanvas;

import java.util.Vector;

public final class SeedMenuAction implements Callback {
    private FarmScreen garden;

    SeedMenuAction(FarmScreen garden) {
        this.garden = garden;
    }

    public final void run() {
        Vector items = new Vector();
        items.addElement(FarmScreen.getSeedItem(this.garden));
        items.addElement(FarmScreen.getWaterItem(this.garden));
        items.addElement(BaseScreen.helpItem);
        GameCanvas.menu.show(items);
    }
}
