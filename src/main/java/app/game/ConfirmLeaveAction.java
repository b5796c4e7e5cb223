/*
 * Confirm callback for leaving during a game: it closes the dialog, then exits the table held by
 * the LeaveAction that created it.
 */
package app.game;

import app.game.main.GameCanvas;

public final class ConfirmLeaveAction
        implements Callback {
    private LeaveAction leaveAction;

    ConfirmLeaveAction(LeaveAction paramLeave) {
        leaveAction = paramLeave;
    }

    public final void run() {
        GameCanvas.hideDialog();
        TableScreen.exitTable(leaveAction.table);
    }
}
