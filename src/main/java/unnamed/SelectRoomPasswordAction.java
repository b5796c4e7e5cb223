package unnamed;

import main.AppState;

public final class SelectRoomPasswordAction implements Command2 {
    private final WaitingTable table;

    SelectRoomPasswordAction(SelectRoomAction listCommand, WaitingTable item) {
        this.table = item;
    }

    @Override
    public final void run() {
        // This is the same request as SelectRoomAction, carrying the typed text instead.
        PacketSender2.getInstance().sendIntBoolString(this.table.kind, AppState.inputDialog.input.getText(), false);
        AppState.showMessage("Xin chờ");
        RoomScreen.tableNo = this.table.kind;
    }
}
