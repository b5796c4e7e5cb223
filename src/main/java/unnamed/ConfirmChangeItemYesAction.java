/*
 * On yes, sends the selected item's kind as a short. The selection is read when the command runs,
 * not when the question was shown.
 */
package unnamed;

public final class ConfirmChangeItemYesAction implements Command2
{
    ConfirmChangeItemYesAction(final ConfirmChangeItemAction parent) {
    }
    
    @Override
    public final void run() {
        final Widget widget = ItemListScreen.getInstance().getSelectedItem();
        PacketSender2.getInstance().sendShortP(widget.kind);
    }
}
