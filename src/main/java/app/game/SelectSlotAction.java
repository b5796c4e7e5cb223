/*
 * Picks a support item: stores index - 17 as pendingSlot (18 gives 1) for NoAction to reuse, shows
 * a wait message and sends it with true.
 */
package app.game;

import app.game.main.GameCanvas;

public final class SelectSlotAction
        implements Action {
    private BattleScreen2 screen;
    private final int index;

    SelectSlotAction(BattleScreen2 screen, int index) {
        this.screen = screen;
        this.index = index;
    }

    public final void run() {
        GameCanvas.showWait("Xin chờ");
        this.screen.pendingSlot = this.index - 17;
        PacketSender.getInstance().sendOpcodeNeg93(this.screen.pendingSlot, true);
    }
}
