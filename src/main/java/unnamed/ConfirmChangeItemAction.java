/*
 * Asks the player to confirm changing to the selected item, naming it by its label, and attaches
 * ConfirmChangeItemYesAction as the yes action.
 */
package unnamed;

import main.AppState;

public final class ConfirmChangeItemAction implements Command2
{
    ConfirmChangeItemAction(final PacketHandler handler) {
    }
    
    @Override
    public final void run() {
        AppState.showConfirm(new StringBuffer("Bạn thực sự có muốn đổi vật phẩm thành ").append(ItemListScreen.getInstance().getSelectedItem().label).append(" này không?").toString(), new ConfirmChangeItemYesAction(this));
    }
}
