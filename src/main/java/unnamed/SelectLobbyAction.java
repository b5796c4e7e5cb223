package unnamed;

import main.AppState;

/**
 * "Chọn" in the lobby: asks for the tables of the chosen room, 2 for caro and 91 for the card
 * games.
 */
public final class SelectLobbyAction implements Command2 {
    private final LobbyScreen screen;

    SelectLobbyAction(LobbyScreen screen) {
        this.screen = screen;
    }

    public final void run() {
        MoneyRow room = (MoneyRow) this.screen.getSelectedItem();
        if (room == null) {
            return;
        }
        AppState.showWaiting("Xin chờ");
        RoomScreen.roomNo = room.kind;
        if (RoomScreen.offlineMode) {
            PacketSender2.getInstance().sendByteW(room.kind);
        } else {
            PacketSender2.getInstance().sendShortI(room.kind);
        }
    }
}
