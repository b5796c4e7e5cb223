/*
 * Clears any open friend tab on the farm screen by setting it to -1, then steps the item list
 * back.
 */
package unnamed;

public final class CancelSelectionAction implements Command2
{
    CancelSelectionAction(final PacketHandler handler) {
    }
    
    @Override
    public final void run() {
        if (FarmScreen.getInstance().friendTab != -1) {
            FarmScreen.getInstance().friendTab = -1;
        }
        ItemListScreen.getInstance().back();
    }
}
