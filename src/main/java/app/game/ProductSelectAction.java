/*
 * Sends -15 with the scene-type flag, the garden's cursor[0] and the id of the product fixed at
 * construction.
 */
package app.game;

public final class ProductSelectAction implements Callback {
    private ProductMenuAction menu;
    private final Product product;

    ProductSelectAction(ProductMenuAction menu, Product product) {
        this.menu = menu;
        this.product = product;
    }

    public final void run() {
        PacketSender.getInstance().sendOpcodeNeg15(GardenScene.lastSceneType == 0, this.menu.garden.cursor[0], this.product.id);
    }
}
