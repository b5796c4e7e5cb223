package unnamed;

/**
 * Action that handles the back button functionality for the item list screen.
 */
public final class ItemListCloseAction implements Command2 {
    private ItemListScreen owner;

    /**
     * Creates a new close action for the item list screen.
     * 
     * @param screen The item list screen to close
     */
    ItemListCloseAction(ItemListScreen screen) {
        owner = screen;
    }

    /**
     * Executes the close action by navigating back to the previous screen.
     */
    public final void run() {
        // back() falls back to the current garden tab when no suitable previous screen was
        // recorded.
        owner.back();
    }
}
