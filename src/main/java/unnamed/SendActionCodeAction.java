/*
 * Sends 1 followed by the action code fixed at construction with sendByteInt, then closes the
 * current dialog.
 */
package unnamed;

import main.AppState;

public final class SendActionCodeAction implements Command2
{
    private final int actionCode;
    
    SendActionCodeAction(final PacketHandler handler, final int actionCode) {
        this.actionCode = actionCode;
    }
    
    @Override
    public final void run() {
        PacketSender2.getInstance().sendByteInt(1, this.actionCode);
        AppState.closeDialog();
    }
}
