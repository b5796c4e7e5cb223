package unnamed;

/**
 * "Gold" in the buy options: buys the chosen amount of the item, paid in Gold.
 */
public final class GoldBuyAction implements Command2 {
    private final int quantity;
    private final Tooltip item;

    GoldBuyAction(int quantity, Tooltip item) {
        this.quantity = quantity;
        this.item = item;
    }

    public final void run() {
        ShopMenu.buyItem(item, quantity, 0);
    }
}
