/*
 * Commits a move: sends the start slot and the current cursor, but only while dragMode is 1.
 */
package app.game;

public final class PlaceAction
        implements Action {
    private BattleScreen2 screen;

    PlaceAction(BattleScreen2 screen) {
        this.screen = screen;
    }

    public final void run() {
        if (this.screen.dragMode == 1) {
            PacketSender.getInstance().sendOpcodeNeg90(this.screen.dragSlot, this.screen.cursor);
        }
    }
}
