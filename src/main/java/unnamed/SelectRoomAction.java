/*
 * Requests the selected table unless it is full. A table with hasBadge asks for a password through
 * SelectRoomPasswordAction; others are requested with an empty password, and the table number is
 * stored in RoomScreen.tableNo.
 */
package unnamed;

import main.AppState;

public final class SelectRoomAction implements Command2 {
    SelectRoomAction(RoomListScreen list) {
    }

    @Override
    public final void run() {
        WaitingTable item = (WaitingTable) RoomListScreen.getInstance().getSelectedItem();
        if (item.filled >= item.total) {
            AppState.showMessage("Bàn đã đầy");
            return;
        }
        if (item.hasBadge) {
            AppState.inputDialog.showMessage("Mật khẩu", new SelectRoomPasswordAction(this, item), 0);
            AppState.inputDialog.show();
            return;
        }
        PacketSender2.getInstance().sendIntBoolString(item.kind, "", false);
        RoomScreen.tableNo = item.kind;
        AppState.showMessage("Xin chờ");
    }
}
