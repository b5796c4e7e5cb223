package unnamed;

public final class OpenSlotAction implements Command2 {
    private CardTable table;

    OpenSlotAction(CardTable card) {
        table = card;
    }

    @Override
    public final void run() {
        // selectedIndex must be a valid card index. Sends only for cards not yet revealed.
        if (!table.revealed[table.selectedIndex]) {
            PacketSender2.getInstance().sendShortByte2(RoomScreen.tableNo, table.selectedIndex);
        }
    }
}
