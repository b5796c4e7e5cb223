/*
 * Callback that sends opcode -75 carrying the current FarmScreen instance counter.
 */
package app.game;

public final class AchievementsAction
        implements Callback {
    AchievementsAction() {
    }

    public final void run() {
        PacketSender.getInstance().sendOpcodeNeg75(FarmScreen.instanceCounter);
    }
}
