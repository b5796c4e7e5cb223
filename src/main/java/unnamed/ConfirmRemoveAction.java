/*
 * Confirmation command for RemovePlantAction: it sends the screen's selected slot index with -1 as
 * the plant value, then closes the dialog.
 */
package unnamed;

import main.AppState;

public final class ConfirmRemoveAction implements Command2 {

    ConfirmRemoveAction(RemovePlantAction removePlantAction) {
        this.removeAction = removePlantAction;
    }

    private RemovePlantAction removeAction;

    public final void run() {

        PacketSender2.getInstance().sendShortPair2(this.removeAction.screen.selectedIndex, -1);
        AppState.closeDialog();
    }
}
