package unnamed;

import main.AppState;

public final class ResetScreensAction implements Command2
{
    ResetScreensAction(final PacketHandler handler) {
    }
    
    @Override
    public final void run() {
        // Clears both panels before the menu closes; nothing is sent to the server.
        AppState.topPanel.reset();
        AppState.bottomPanel.clear();
        AppState.closeDialog();
    }
}
