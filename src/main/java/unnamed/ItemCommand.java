package unnamed;

/**
 * Passes the entry's itemId and slot to the screen's onItemAction hook.
 */
public final class ItemCommand implements Command2 {
    private GardenScreen screen;
    private final BattleUnit item;

    ItemCommand(GardenScreen screen, BattleUnit item) {
        this.screen = screen;
        this.item = item;
    }

    public final void run() {
        screen.onItemAction(item.itemId, item.slot);
    }
}
