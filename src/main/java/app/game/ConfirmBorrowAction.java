/*
 * Runs on confirmation, sending the no-argument -87 request and clearing GameCanvas.currentDialog.
 */
package app.game;

import app.game.main.GameCanvas;

public final class ConfirmBorrowAction implements Callback {
    ConfirmBorrowAction(BorrowMoneyAction borrowMoney) {
    }

    public final void run() {
        PacketSender.getInstance().sendOpcodeNeg87();
        GameCanvas.currentDialog = null;
    }
}
