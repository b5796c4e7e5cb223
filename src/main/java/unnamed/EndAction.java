/*
 * Closes the current dialog; the constructor argument is unused.
 */
package unnamed;

import main.AppState;

public final class EndAction implements Command2 {
	EndAction(final RoomPacketHandler roomPacketHandler) {
		
	}

	public final void run() {
		AppState.closeDialog();
	}
}
