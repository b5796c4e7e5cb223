/*
 * Menu entry that paints an icon chosen by the number given at construction; createItem passes the
 * slot index.
 */
package app.game;

import javax.microedition.lcdui.Graphics;

public final class ItemMenuItem2 extends MenuItem {
    private final int count;

    ItemMenuItem2(BattleScreen2 screen, String name, Action action, int count) {
        super(name, action);
        this.count = count;
    }

    public final void paint(Graphics g, int x, int y) {
        ChatPanel2.drawIconCount(g, x, y, this.count);
    }
}
