/*
 * Menu callback that sends the opcode -111 request for its record name with the last flag false,
 * then closes the game menu.
 */
package app.game;

import app.game.main.GameCanvas;

public final class LoadAndExitAction implements Callback {
    private final String recordName;
    
    LoadAndExitAction(final GamePacketHandler handler, final String recordName) {
        this.recordName = recordName;
    }
    
    @Override
    public final void run() {
    	PacketSender.getInstance().sendOpcodeNeg111((byte)1, recordName, false);
    	GameCanvas.closeMenu();
    }
}
