package unnamed;

public final class ConfirmAction implements Command2 {
    ConfirmAction(RoomPacketHandler roomPacketHandler) {
    }   

    /**
     * Sends BoardScreen.boardId. The handler given to the constructor is not stored.
     */
    public final void run() {

        PacketSender2.getInstance().sendShortValue(BoardScreen.boardId);

    }
}
