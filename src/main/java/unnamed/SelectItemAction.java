/*
 * Sends the stored item index, then the current room and table numbers with an empty string, and
 * finally puts back the screen that was shown before sending.
 */
package unnamed;

/**
 * Generic item selection action (sends byte, then short, short, string)
 */
public final class SelectItemAction implements Command2 {
	
	private final byte itemIndex;
	
	/**
	 * The handler argument is not stored; only the item index is kept.
	 */
	SelectItemAction(final PacketHandler handler, final byte itemIndex) {
		this.itemIndex = itemIndex;
	}
	
	public final void run() {
		Screen currentScreen = ScreenManager.getInstance().getScreen(ScreenManager.getInstance().currentIndex);
		PacketSender2.getInstance().sendByteG(itemIndex);
		PacketSender2.getInstance().sendShortsAndString(RoomScreen.roomNo, RoomScreen.tableNo, "");
		ScreenManager.getInstance().setScreen(currentScreen);
	}
}
