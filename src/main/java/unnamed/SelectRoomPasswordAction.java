package unnamed;

import main.AppState;

public final class SelectRoomPasswordAction implements Command2 {
    private final WaitingTable table;

    SelectRoomPasswordAction(SelectRoomAction listCommand, WaitingTable item) {
        this.table = item;
    }

    @Override
    public final void run() {
        // The password box closes first, so it does not stay open over the table. This is the
        // same request as SelectRoomAction, carrying the typed text instead.
        AppState.closeDialog();
        PacketSender2.getInstance().sendIntBoolString(this.table.kind, AppState.inputDialog.input.getText(), false);
        AppState.showMessage("Xin chờ");
        RoomScreen.tableNo = this.table.kind;
    }
}
