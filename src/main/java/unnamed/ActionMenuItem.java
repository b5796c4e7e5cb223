/*
 * A popup menu label that runs the command it was built with and draws PanelDrawer's icon label 0
 * at its position.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ActionMenuItem extends Label {
    ActionMenuItem(PlantBattleScreen screen, String text, Command2 action) {
        super(text, action);

    }


    public final void draw(Graphics graphics, int i, int i1) {
        PanelDrawer.drawIconLabel(graphics, i, i1, 0);
    }
}
