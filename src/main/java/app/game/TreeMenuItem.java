package app.game;

import javax.microedition.lcdui.Graphics;

/**
 * Menu item for one crop; drawAt paints GameImages.instance.tile, then the crop's sprite over it
 * at the same point.
 */
public final class TreeMenuItem extends MenuItem {
    /**
     * Crop captured at construction, whose sprite supplies the drawing.
     */
    private final Crop slot;

    TreeMenuItem(FarmScreen garden, String label, Callback action, Crop crop) {
        super(label, action);
        this.slot = crop;
    }

    public final void drawAt(Graphics graphics, int x, int y) {
        graphics.drawImage(GameImages.instance.tile, x, y, 0);
        this.slot.sprite.drawAt(graphics, x, y);
    }
}
