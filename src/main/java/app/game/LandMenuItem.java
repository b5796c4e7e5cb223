/*
 * Menu entry that paints the tile image with a Slot drawn on top at the same point, instead of a
 * text icon.
 */
package app.game;

import javax.microedition.lcdui.Graphics;

public final class LandMenuItem extends MenuItem {
    private final Slot slot;

    LandMenuItem(BattleScreen2 screen, String label, Action action, Slot slot) {
        super(label, action);
        this.slot = slot;
    }

    public final void paint(Graphics g, int x, int y) {
        g.drawImage(GameImages.instance.tile, x, y, 0);
        this.slot.drawAt(g, x, y);
    }
}
