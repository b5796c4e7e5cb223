package unnamed;

import main.SkyGardenMidlet;
import main.AppState;

/**
 * Sends one friend request covering both players of the selected pair, then shows a notice naming
 * both labels.
 */
public final class SendFriendRequestAction implements Command2
{
    SendFriendRequestAction(final SocialMenuAction menu) {
    }
    
    @Override
    public final void run() {
        final StatCard[] pair;
        // the selected entry holds two cards; neither may be the current player
        if ((pair = (StatCard[])ItemListScreen.getInstance().items.elementAt(ItemListScreen.getInstance().selectedIndex))[0].id != SkyGardenMidlet.player.id && pair[1].id != SkyGardenMidlet.player.id) {
            PacketSender2.getInstance().sendTwoInts2(pair[0].id, pair[1].id);
            AppState.showMessage(new StringBuffer("Đã gửi lời mời kết bạn đến ").append(pair[0].label).append(" và ").append(pair[1].label).toString());
        }
    }
}
