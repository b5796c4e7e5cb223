package unnamed;

/**
 * Passes the entry's id and duration to the screen's onItemAction hook.
 */
public final class ItemCommand implements Command2 {
    private GardenScreen screen;
    private final BattleUnit item;

    ItemCommand(GardenScreen screen, BattleUnit item) {
        this.screen = screen;
        this.item = item;
    }

    public final void run() {
        screen.onItemAction(item.kind, item.durationMinutes);
    }
}
