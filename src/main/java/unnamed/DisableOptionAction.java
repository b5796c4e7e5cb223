package unnamed;

/**
 * Disable option action (sends byte, string, false)
 */
public final class DisableOptionAction implements Command2 {
	
	private final String optionName;
	
	DisableOptionAction(final PacketHandler handler,final String optionName) {
		this.optionName = optionName;
	}
	
	public final void run() {
		// The shown conversation is taken before sending and closed in the message window
		// afterwards.
		Screen previousScreen = ScreenManager.getInstance().getScreen(ScreenManager.getInstance().currentIndex);
		// The leading byte 1 is the same in EnableOptionAction; only the flag differs.
		PacketSender2.getInstance().sendByteStringBool((byte)1, optionName, false);
		ScreenManager.getInstance().setScreen(previousScreen);
	}
}
