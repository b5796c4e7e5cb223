/*
 * Soft-key action for calling: on the local player's first four turns it sends the table number
 * with sendShortY, and after that sendLong2 with 0. It then leaves only the back menu.
 */
package unnamed;

public final class CallAction implements Command2 {

    private BetTable table;

    CallAction(final BetTable table) {
        this.table = table;
    }

    public final void run() {
        if (BetTable.getActionCount(this.table) < 4) {
            PacketSender2.getInstance().sendShortY(RoomScreen.tableNo);
        }
        else {
            PacketSender2.getInstance().sendLong2(0L);
        }
        this.table.leftCommand = this.table.backMenu;
        this.table.centerCommand = null;
        this.table.rightCommand = null;
    }
}
