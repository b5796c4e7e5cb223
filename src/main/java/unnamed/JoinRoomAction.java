/*
 * Joins the table selected in the room list. A table with hasBadge first asks for a password
 * through JoinRoomPasswordAction; others are requested at once with an empty password.
 */
package unnamed;

import main.AppState;

public final class JoinRoomAction implements Command2 {
    final RoomListScreen screen;

    JoinRoomAction(RoomListScreen list) {
        screen = list;
    }

    @Override
    public final void run() {
        WaitingTable item = (WaitingTable) this.screen.getSelectedItem();
        if (item.hasBadge) {
            AppState.inputDialog.showMessage("Mật khẩu", new JoinRoomPasswordAction(this, item), 0);
            AppState.inputDialog.show();
            return;
        }
        AppState.showMessage("Xin chờ");
        PacketSender2.getInstance().sendShortsAndString(screen.categoryId, item.kind, "");
    }
}
