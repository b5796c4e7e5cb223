/*
 * Shows a wait message and sends an empty request; the constructor argument is unused.
 */
package unnamed;

import main.AppState;

public final class TaskAction implements Command2 {
	TaskAction(final MainMenuAction3 mainMenuAction3) {
		
	}

	public final void run() {
		AppState.showMessage("Xin ch\u1edd");
		final PacketSender2 getInstance = PacketSender2.getInstance();
		getInstance.sendEmptyH();
	}
}
