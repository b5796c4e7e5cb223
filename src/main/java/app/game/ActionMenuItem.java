/*
 * Menu entry that keeps its label and action but paints itself as the icon label chosen by 0 in
 * ChatPanel2.
 */
package app.game;

import javax.microedition.lcdui.Graphics;

public final class ActionMenuItem extends MenuItem {
    ActionMenuItem(BattleScreen2 screen, String label, Action action) {
        super(label, action);
    }

    public final void paint(Graphics g, int x, int y) {
        ChatPanel2.drawIconLabel(g, x, y, 0);
    }
}
