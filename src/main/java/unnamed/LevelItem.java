/*
 * Menu label whose icon is chosen per item: the stored level is passed as the icon index to
 * PanelDrawer.drawIconLabel.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class LevelItem extends Label {
    private final int level;

    LevelItem(PlantBattleScreen screen, String text, Command2 action, int level) {
        super(text, action);
	this.level = level;

    }

    public final void draw(Graphics graphics, int i, int i1) {
        PanelDrawer.drawIconLabel(graphics, i, i1, this.level);
    }
}
