package unnamed;

import main.SkyGardenMidlet;

public final class ConfirmPairAction implements Command2
{
    ConfirmPairAction(final PacketHandler handler) {
    }
    
    @Override
    public final void run() {
        final StatCard[] pair;
        // As with the friend request, a pair that contains the current player is ignored;
        // otherwise the pair goes to confirmSend.
        if ((pair = (StatCard[])ItemListScreen.getInstance().items.elementAt(ItemListScreen.getInstance().selectedIndex))[0].id != SkyGardenMidlet.player.id && pair[1].id != SkyGardenMidlet.player.id) {
            ItemListScreen.getInstance().confirmSend(pair);
        }
    }
}
