/*
 * Sends the item id fixed at construction with sendByteL. No screen is read when it runs.
 */
package unnamed;

public final class RemoveItemAction implements Command2
{
    private final int itemId;
    
    RemoveItemAction(final PacketHandler handler, final int itemId) {
        this.itemId = itemId;
    }
    
    @Override
    public final void run() {
        PacketSender2.getInstance().sendByteL(this.itemId);
    }
}
