/*
 * Popup entry for one Plot. Selecting it runs the given command, and drawing paints GardenScreen's
 * slot background with the plot's own icon on top.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class CardItem extends Label {
    private PlantBattleScreen screen;

    CardItem(PlantBattleScreen screen, String text, Command2 action, Plot plot) {
        super(text, action);
	this.screen = screen;
	this.plot = plot;

    }

    private final Plot plot;

    public final void draw(Graphics graphics, int i, int i1) {
	PlantBattleScreen screen = this.screen;
	GardenScreen.drawSlot(graphics, i, i1);
        this.plot.paintIcon(graphics, i, i1);
    }
}
