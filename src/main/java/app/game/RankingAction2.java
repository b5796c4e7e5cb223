/*
 * Callback that sends opcode -52 with the FarmScreen instance counter plus 100.
 */
package app.game;

public final class RankingAction2
        implements Callback {
    RankingAction2() {
    }

    public final void run() {
        PacketSender.getInstance().sendOpcodeNeg52(FarmScreen.instanceCounter + 100);
    }
}
