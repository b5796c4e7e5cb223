/*
 * Callback that flips the local ready flag and sends the new value with opcode 100; during a game
 * it only shows a message and changes nothing.
 */
package app.game;

import app.game.main.GameCanvas;

public final class ReadyToggleAction
        implements Callback {
    private TableScreen table;

    ReadyToggleAction(TableScreen paramTableScreen) {
        this.table = paramTableScreen;
    }

    public final void run() {
        if (this.table.inGame) {
            GameCanvas.showMessage("Ván đang chơi, không thể sẵn sàng");
            return;
        }
        // prepare lets a subclass reset its board before the flag flips; the base version does
        // nothing.
        this.table.prepare();
        this.table.ready = !this.table.ready;
        PacketSender.getInstance().sendOpcode100(this.table.ready);
    }
}
