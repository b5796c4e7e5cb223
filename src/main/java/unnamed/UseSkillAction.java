/*
 * Sends the value 1 with sendByteU, then closes the current dialog.
 */
package unnamed;

import main.AppState;

public final class UseSkillAction implements Command2
{
    UseSkillAction(final PacketHandler handler) {
    }
    
    @Override
    public final void run() {
        PacketSender2.getInstance().sendByteU(1);
        AppState.closeDialog();
    }
}
