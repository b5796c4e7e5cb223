/*
 * Menu callback that sends the opcode -111 request for its record name with the last flag true,
 * then closes the game menu.
 */
package app.game;

import app.game.main.GameCanvas;

public final class SaveAndExitAction implements Callback {
    private final String recordName;
    
    SaveAndExitAction(final GamePacketHandler handler, final String recordName) {
        this.recordName = recordName;
    }
    
    @Override
    public final void run() {
    	PacketSender.getInstance().sendOpcodeNeg111((byte)1, recordName, true);
    	GameCanvas.closeMenu();
    }
}
