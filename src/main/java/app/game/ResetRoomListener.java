/*
 * Shows a wait notice, then sends opcode 109 followed by opcode 110, in that order.
 */
package app.game;

import app.game.main.GameCanvas;

public final class ResetRoomListener implements Callback {
    ResetRoomListener(RoomMenuScreen roomMenuScreen) {
    }

    @Override
    public final void run() {
        GameCanvas.showWait("Xin ch\u1edd");
        PacketSender.getInstance().sendOpcode109();
        PacketSender.getInstance().sendOpcode110();
    }
}
