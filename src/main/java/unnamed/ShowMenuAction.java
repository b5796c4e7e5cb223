package unnamed;

import main.AppState;

public final class ShowMenuAction implements Command2 {
	
	ShowMenuAction(final PacketHandler handler) {
	}
	
	public final void run() {
		// Shows the main menu before going back. The handler argument is unused.
		MainMenuScreen.getInstance().refresh();
		AppState.closeDialog();
	}
}
