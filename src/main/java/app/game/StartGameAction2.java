/*
 * Callback that lets the table prepare its board and then sends opcode 101 with no payload.
 */
package app.game;

public final class StartGameAction2
        implements Callback {
    private TableScreen table;

    StartGameAction2(TableScreen paramTableScreen) {
        this.table = paramTableScreen;
    }

    public final void run() {
        this.table.prepare();
        PacketSender.getInstance().sendOpcode101();
    }
}
