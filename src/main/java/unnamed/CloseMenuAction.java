package unnamed;

import main.AppState;

/**
 * Implements Action so that closing the menu can be passed wherever an Action is expected.
 */
public final class CloseMenuAction implements Action
{
    CloseMenuAction(final PacketHandler handler) {
    }
    
    @Override
    public final void run() {
        AppState.closeMenu();
    }
}
