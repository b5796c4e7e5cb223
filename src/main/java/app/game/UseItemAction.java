/*
 * Sends the cursor slot together with the chosen gem's state to apply that gem.
 */
package app.game;

public final class UseItemAction
        implements Action {
    private BattleScreen2 screen;
    private final InventoryItem slot;

    UseItemAction(BattleScreen2 screen, InventoryItem slot) {
        this.screen = screen;
        this.slot = slot;
    }

    public final void run() {
        PacketSender.getInstance().sendOpcodeNeg81(this.screen.cursor, this.slot.state);
    }
}
