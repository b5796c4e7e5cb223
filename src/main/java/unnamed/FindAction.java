package unnamed;

/**
 * "Tim" in the buy options: buys the chosen amount of the item, paid in Tim.
 */
public final class FindAction implements Command2 {
    private final int quantity;
    private final Tooltip item;

    FindAction(int quantity, Tooltip item) {
        this.quantity = quantity;
        this.item = item;
    }

    public final void run() {
        ShopMenu.buyItem(item, quantity, 2);
    }
}
