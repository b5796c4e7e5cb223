package unnamed;

/**
 * Enable option action (sends byte, string, true)
 */
public final class EnableOptionAction implements Command2 {
	
	private final String optionName;
	
	EnableOptionAction(final PacketHandler handler, final String optionName) {
		this.optionName = optionName;
	}
	
	public final void run() {
		// The shown conversation is taken before sending and closed in the message window
		// afterwards.
		Screen previousScreen = ScreenManager.getInstance().getScreen(ScreenManager.getInstance().currentIndex);
		// The leading byte 1 is the same in DisableOptionAction; only the flag differs.
		PacketSender2.getInstance().sendByteStringBool((byte)1, optionName, true);
		ScreenManager.getInstance().setScreen(previousScreen);
	}
}
