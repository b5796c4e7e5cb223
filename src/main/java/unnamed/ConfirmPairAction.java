package unnamed;

import main.AppState;
import main.SkyGardenMidlet;

public final class ConfirmPairAction implements Command2
{
    ConfirmPairAction(final PacketHandler handler) {
    }
    
    @Override
    public final void run() {
        final StatCard[] pair;
        // The pair is the row selected in the list shown: the couple ranking or the love garden's
        // couples tabs.
        final ItemListScreen list = (ItemListScreen) AppState.currentScreen;
        // As with the friend request, a pair that contains the current player is ignored;
        // otherwise the pair goes to confirmSend.
        if ((pair = (StatCard[])list.items.elementAt(list.selectedIndex))[0].kind != SkyGardenMidlet.player.kind && pair[1].kind != SkyGardenMidlet.player.kind) {
            ItemListScreen.getInstance().confirmSend(pair);
        }
    }
}
