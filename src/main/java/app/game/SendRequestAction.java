/*
 * Sends the current RoomState.roomId when run.
 */
package app.game;

public final class SendRequestAction
        implements Action {
    SendRequestAction(RoomPacketHandler handler) {
    }

    public final void run() {
        PacketSender.getInstance().sendOpcodeNeg57(RoomState.roomId);
    }
}
