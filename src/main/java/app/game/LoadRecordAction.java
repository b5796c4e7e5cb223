/*
 * Sends the opcode -111 request with the last flag false while a dialog for the roster's current
 * entry is open, closing that dialog afterwards instead of the menu.
 */
package app.game;

public final class LoadRecordAction implements Callback {
    private final String recordName;
    
    LoadRecordAction(final GamePacketHandler handler, final String recordName) {
        this.recordName = recordName;
    }
    
    @Override
    public final void run() {
    	ChatLog dialog = Roster.getInstance().openDialog(Roster.getInstance().current);
    	PacketSender.getInstance().sendOpcodeNeg111((byte)1, recordName, false);
    	Roster.getInstance().closeDialog(dialog);
    }
}
