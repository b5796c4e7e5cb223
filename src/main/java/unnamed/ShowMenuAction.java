package unnamed;

import main.AppState;

public final class ShowMenuAction implements Command2 {
	
	ShowMenuAction(final PacketHandler handler) {
	}
	
	public final void run() {
		// Refreshes the view before going back. The handler argument is unused.
		Screen2.instance.view.refresh();
		AppState.closeDialog();
	}
}
