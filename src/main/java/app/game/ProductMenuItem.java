package app.game;

import javax.microedition.lcdui.Graphics;

/**
 * Menu item for one product; drawAt paints GameImages.instance.tile, then the product's own
 * drawing at the same point.
 */
public final class ProductMenuItem extends MenuItem {
    private final Product product;

    ProductMenuItem(ProductMenuAction menu, String label, Callback action, Product product) {
        super(label, action);
        this.product = product;
    }

    public final void drawAt(Graphics graphics, int x, int y) {
        // The tile goes down first so the product is drawn over it.
        graphics.drawImage(GameImages.instance.tile, x, y, 0);
        this.product.drawAt(graphics, x, y);
    }
}
