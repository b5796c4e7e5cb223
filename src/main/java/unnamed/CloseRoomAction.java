/*
 * Shows a waiting message, then sends two empty requests, sendEmptyC before sendEmptyD2.
 */
package unnamed;

import main.AppState;

public final class CloseRoomAction implements Command2 {
    CloseRoomAction(RoomListScreen list) {
    }

    @Override
    public final void run() {
        AppState.showMessage("Xin chờ");
        PacketSender2.getInstance().sendEmptyC();
        PacketSender2.getInstance().sendEmptyD2();
    }
}
