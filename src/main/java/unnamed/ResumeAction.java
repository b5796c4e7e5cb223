package unnamed;

import main.AppState;

/**
 * Sends an empty request and goes back
 */
public final class ResumeAction implements Command2 {
	
	ResumeAction(final PacketHandler handler) {
	}
	
	public final void run() {
		// Sends the empty packet before leaving. The handler argument is not kept.
		PacketSender2.getInstance().sendEmptyP();
		AppState.closeDialog();
	}
}
