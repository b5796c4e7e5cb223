/*
 * Menu label that runs its command and draws PanelDrawer's icon label 16 at its position.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class StrengthenItem extends Label {
    StrengthenItem(PlantBattleScreen screen, String text, Command2 action) {
        super(text, action);

    }

    public final void draw(Graphics graphics, int i, int i1) {
        PanelDrawer.drawIconLabel(graphics, i, i1, 16);
    }
}
