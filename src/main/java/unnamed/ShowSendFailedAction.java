/*
 * Only shows a send-failed message to the player. Nothing is sent, and no dialog is closed.
 */
package unnamed;

import main.AppState;

public final class ShowSendFailedAction implements Command2
{
    ShowSendFailedAction(final PacketHandler handler) {
    }
    
    @Override
    public final void run() {
        AppState.showMessage("Gửi tin nhắn thất bại");
    }
}
