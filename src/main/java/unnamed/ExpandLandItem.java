/*
 * Menu label that draws the shared menu image and then the ItemInfo's icon at the same point;
 * selecting it runs the given command.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

public final class ExpandLandItem extends Label {
    private final ItemInfo itemInfo;

    ExpandLandItem(PlantBattleScreen screen, String text, Command2 action, ItemInfo itemInfo) {
        super(text, action);
	this.itemInfo = itemInfo;

    }


    public final void draw(Graphics graphics, int i, int i1) {
        graphics.drawImage(GameImages.instance.menuImage, i, i1, 0);
        this.itemInfo.paintIcon(graphics, i, i1);
    }
}
