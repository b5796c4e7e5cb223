/*
 * Menu entry tied to one crop: drawing paints the owner screen's slot at the given point, then
 * that crop's icon at the same point.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;

final public class PaintableMenuItem extends Label {
    private FlowerCommand owner;
    private final CropView roomItem;

    PaintableMenuItem(FlowerCommand owner, String label, Command2 action, CropView roomItem) {
        super(label, action);
        this.owner = owner;
        this.roomItem = roomItem;
    }

    final public void draw(Graphics graphics, int x, int y) {
        // The slot is drawn first so the icon ends up painted over it.
        this.owner.screen.drawSlot(graphics, x, y);
        this.roomItem.info.paintIcon(graphics, x, y);
    }
}
