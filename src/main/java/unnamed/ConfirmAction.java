package unnamed;

public final class ConfirmAction implements Command2 {
    ConfirmAction(RoomPacketHandler roomPacketHandler) {
    }   

    /**
     * Sends RoomScreen.roomNo. The handler given to the constructor is not stored.
     */
    public final void run() {

        PacketSender2.getInstance().sendShortI(RoomScreen.roomNo);

    }
}
