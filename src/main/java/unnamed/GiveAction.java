package unnamed;

/**
 * "Tặng" in the friend list: gives one of the chosen storage item to the selected friend. The -60
 * reply takes it out of storage and charges the fee.
 */
public final class GiveAction implements Command2 {
    private FarmScreen screen;

    GiveAction(FarmScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        StatCard friend = (StatCard) ItemListScreen.getInstance().getSelectedItem();
        if (friend == null) {
            return;
        }
        BaseView item = screen.selectedPlant;
        PacketSender2.getInstance().sendIntAndShorts(friend.kind, item.type, item.kind, 1);
        ItemListScreen.getInstance().back();
    }
}
