package unnamed;

public final class OpenSlotAction implements Command2 {
    private CardTable table;

    OpenSlotAction(CardTable card) {
        table = card;
    }

    @Override
    public final void run() {
        // sampleIndex must be a valid card index. Sends only for cards not yet revealed.
        if (!table.revealed[table.sampleIndex]) {
            PacketSender2.getInstance().sendShortByte2(RoomScreen.tableNo, table.sampleIndex);
        }
    }
}
