package unnamed;

/**
 * "Dina" in the buy options: buys the chosen amount of the item, paid in Dina.
 */
public final class DinaBuyAction implements Command2 {
    private final int quantity;
    private final Tooltip item;

    DinaBuyAction(int quantity, Tooltip item) {
        this.quantity = quantity;
        this.item = item;
    }

    public final void run() {
        ShopMenu.buyItem(item, quantity, 1);
    }
}
