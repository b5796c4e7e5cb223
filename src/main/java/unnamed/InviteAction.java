package unnamed;

/**
 * "Mời": invites the player selected in the list. From a card table's invite list (97) the
 * invite goes by name (106); from the friend list it goes by id into the current caro table (29).
 */
public final class InviteAction implements Command2 {
    private final boolean byName;

    InviteAction(RoomPacketHandler handler) {
        this.byName = true;
    }

    InviteAction(FarmScreen screen) {
        this.byName = false;
    }

    public final void run() {
        StatCard player = (StatCard) ItemListScreen.getInstance().getSelectedItem();
        if (player == null) {
            return;
        }
        if (this.byName) {
            PacketSender2.getInstance().sendString3(player.label);
        } else {
            PacketSender2.getInstance().sendByteShortsInt(FarmScreen.instanceCount, RoomScreen.roomNo, RoomScreen.tableNo, player.kind);
        }
    }
}
