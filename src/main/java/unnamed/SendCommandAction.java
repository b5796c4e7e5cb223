/*
 * Sends the command id given at construction with sendByteN, then closes the dialog. The id is
 * passed on unchecked.
 */
package unnamed;

import main.AppState;

public final class SendCommandAction implements Command2
{
    private final int commandId;
    
    SendCommandAction(final PacketHandler handler, final int commandId) {
        this.commandId = commandId;
    }
    
    @Override
    public final void run() {
        PacketSender2.getInstance().sendByteN(this.commandId);
        AppState.closeDialog();
    }
}
