/*
 * Sends an item request ending in 1, through one of two packet forms. With useItem set it sends 1
 * and the item id. Otherwise the targetPlayer flag leads the same fields. The dialog closes after
 * either send. SendItemUseAction differs only by ending in 0.
 */
package unnamed;

import main.AppState;

public final class SendItemEquipAction implements Command2
{
    private final boolean useItem;
    private final short itemId;
    private final boolean targetPlayer;
    
    SendItemEquipAction(final PacketHandler handler, final boolean useItem, final short itemId, final boolean targetPlayer) {
        this.useItem = useItem;
        this.itemId = itemId;
        this.targetPlayer = targetPlayer;
    }
    
    @Override
    public final void run() {
        // targetPlayer matters only when useItem is false; in the other branch it is ignored.
        if (this.useItem) {
            PacketSender2.getInstance().sendByteShortOptByte(1, this.itemId, 1);
        }
        else {
            PacketSender2.getInstance().sendBoolByteShortOptByte(this.targetPlayer, 1, this.itemId, 1);
        }
        AppState.closeDialog();
    }
}
