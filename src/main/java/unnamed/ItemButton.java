/*
 * Item-list entry that draws a tan slot and then the entry's buff icon at the same point, without
 * Label's draw. GardenScreen.buildItemList makes one per entry.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ItemButton extends Label {
    private GardenScreen screen;
    private final BattleUnit entry;

    ItemButton(GardenScreen screen, String text, Command2 command, BattleUnit entry) {
        super(text, command);
        this.screen = screen;
        this.entry = entry;
    }

    public final void draw(Graphics g, int x, int y) {
        GardenScreen owner = screen;
        GardenScreen.drawSlot(g, x, y);
        entry.buff.paintIcon(g, x, y);
    }
}
