package unnamed;

import main.AppState;

/**
 * Disable option and go back action (sends byte, string, false and exits)
 */
public final class DisableOptionAndBackAction implements Command2 {
	
	private final String optionName;
	
	DisableOptionAndBackAction(final PacketHandler handler, final String optionName) {
		this.optionName = optionName;
	}
	
	public final void run() {
		// Same request as DisableOptionAction, but goes back instead of restoring the screen.
		PacketSender2.getInstance().sendByteStringBool((byte)1, optionName, false);
		AppState.closeDialog();
	}
}
