package unnamed;

import main.AppState;

public final class ResetScreensAction implements Command2
{
    ResetScreensAction(final PacketHandler handler) {
    }
    
    @Override
    public final void run() {
        // Clears the keys and the popup before the menu closes; nothing is sent to the server.
        // The player then logs in again from the login view.
        AppState.clearKeys();
        AppState.popupMenu.hide();
        AppState.closeDialog();
        GardenScreen.restart();
    }
}
