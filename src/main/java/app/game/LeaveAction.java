/*
 * Callback for leaving the table: during a game it asks for confirmation through a
 * ConfirmLeaveAction, otherwise it exits at once.
 */
package app.game;

import app.game.main.GameCanvas;

public final class LeaveAction
        implements Callback {
    /**
     * Package-visible so ConfirmLeaveAction can reach the table it exits.
     */
    final TableScreen table;

    LeaveAction(TableScreen paramTableScreen) {
        table = paramTableScreen;
    }

    public final void run() {
        if (table.inGame) {
            GameCanvas.showConfirm("Nếu thoát khi đang chơi bạn sẽ bị xử thua. Bạn có muốn thoát",
                    new ConfirmLeaveAction(this));
            return;

        }
        TableScreen.exitTable(table);
    }
}
