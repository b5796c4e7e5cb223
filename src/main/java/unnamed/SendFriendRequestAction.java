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
        // The pair is the row selected in the list shown: the couple ranking or the love garden's
        // couples tabs.
        final ItemListScreen list = (ItemListScreen) AppState.currentScreen;
        // the selected entry holds two cards; neither may be the current player
        if ((pair = (StatCard[])list.items.elementAt(list.selectedIndex))[0].kind != SkyGardenMidlet.player.kind && pair[1].kind != SkyGardenMidlet.player.kind) {
            PacketSender2.getInstance().sendTwoInts2(pair[0].kind, pair[1].kind);
            AppState.showMessage(new StringBuffer("Đã gửi lời mời kết bạn đến ").append(pair[0].label).append(" và ").append(pair[1].label).toString());
        }
    }
}
