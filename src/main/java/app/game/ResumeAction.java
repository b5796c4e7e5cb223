/*
 * Menu callback that sends the opcode -108 request and then closes the game menu.
 */
package app.game;

import app.game.main.GameCanvas;

public final class ResumeAction implements Callback {
    ResumeAction(final GamePacketHandler handler) {
    }
    
    @Override
    public final void run() {
        PacketSender.getInstance().sendOpcodeNeg108();
        GameCanvas.closeMenu();
    }
}
