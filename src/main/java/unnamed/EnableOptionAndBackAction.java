package unnamed;

import main.AppState;

/**
 * Enable option and go back action (sends byte, string, true and exits)
 */
public final class EnableOptionAndBackAction implements Command2 {
	
	private final String optionName;
	
	EnableOptionAndBackAction(final PacketHandler handler ,final String optionName) {
		this.optionName = optionName;
	}
	
	
	public final void run() {
		// Same request as EnableOptionAction, but goes back instead of restoring the screen.
		PacketSender2.getInstance().sendByteStringBool((byte)1, optionName, true);
		AppState.closeDialog();
	}
}
