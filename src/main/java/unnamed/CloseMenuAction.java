/*
 * Closes the app's current dialog when the command fires; nothing is sent.
 */
package unnamed;

import main.AppState;

public final class CloseMenuAction implements Command2
{
    CloseMenuAction(final PacketHandler handler) {
    }
    
    @Override
    public final void run() {
        AppState.closeDialog();
    }
}
