/*
 * Sends RoomScreen.tableNo through sendShortZ, then passes the table's current centre and right
 * commands to setPendingButtons.
 */
package unnamed;

public final class ReloadAction implements Command2 {
    private CardTable2 list;

    ReloadAction(CardTable2 list) {
        this.list = list;
    }

    public final void run() {
        PacketSender2 sender = PacketSender2.getInstance();
        int roomNo = RoomScreen.roomNo;
        sender.sendShortZ(RoomScreen.tableNo);
        list.setPendingButtons(list.centerCommand, list.rightCommand);
    }
}
