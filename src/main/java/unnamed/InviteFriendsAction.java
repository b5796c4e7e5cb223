package unnamed;

import main.AppState;

/**
 * "Mời bạn bè" in a room's menu: asks for the friend list (-6), which then opens as "Mời bạn
 * chơi" (friendMode 2).
 */
public final class InviteFriendsAction implements Command2 {
    public final void run() {
        FarmScreen.friendMode = 2;
        AppState.showWaiting("Xin chờ");
        PacketSender2.getInstance().sendEmptyJ();
    }
}
