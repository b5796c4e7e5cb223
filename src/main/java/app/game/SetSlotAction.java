/*
 * While a dialog for the roster's current entry is open, sends the chosen slot with opcode -67,
 * then an opcode 3 request for the current room and table with an empty string, and closes the
 * dialog.
 */
package app.game;

public final class SetSlotAction implements Callback {
	private final byte slot;
    
    SetSlotAction(final GamePacketHandler handler, final byte slot) {
    	this.slot = slot;
    }
    
    @Override
    public final void run() {
    	ChatLog dialog = Roster.getInstance().openDialog(Roster.getInstance().current);
    	PacketSender.getInstance().sendOpcodeNeg67(slot);
    	PacketSender.getInstance().sendOpcode3(TableScreen.roomId, TableScreen.tableId, "");
    	Roster.getInstance().closeDialog(dialog);
    }
}
