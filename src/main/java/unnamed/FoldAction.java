/*
 * Soft-key action for folding: sends the table number through sendShortZ and leaves only the back
 * menu on the table.
 */
package unnamed;

public final class FoldAction implements Command2 {

    private BetTable table;

    FoldAction(final BetTable table) {
        this.table = table;
    }

    public final void run() {
        PacketSender2.getInstance().sendShortZ(RoomScreen.tableNo);
        this.table.centerCommand = null;
        this.table.rightCommand = null;
        this.table.leftCommand = this.table.backMenu;
    }
}
