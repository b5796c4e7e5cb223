/*
 * Shows a wait message and sends an empty request; the constructor argument is unused.
 */
package unnamed;

import main.AppState;

public final class HelpAction implements Command2 {
	HelpAction(final FarmScreen screen) {
		
	}

	public final void run() {
		AppState.showMessage("Xin ch\u1edd");
		final PacketSender2 getInstance = PacketSender2.getInstance();
		getInstance.sendEmptyE();
	}
}
