/*
 * Menu label that runs its command and draws PanelDrawer's icon label 6 at its position.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class RemoveItem extends Label {
    RemoveItem(PlantBattleScreen screen, String text, Command2 action) {
        super(text, action);

    }

    public final void draw(Graphics graphics, int i, int i1) {
        PanelDrawer.drawIconLabel(graphics, i, i1, 6);
    }
}
