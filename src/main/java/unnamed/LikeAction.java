/*
 * Sends a single byte, 1, through PacketSender2.sendByte. PublicChatAction sends 0 instead.
 */
package unnamed;

public final class LikeAction implements Command2 {
	LikeAction(MenuAction menu) {
	}

	@Override
	public final void run() {
		PacketSender2.getInstance().sendByte((byte) 1);
	}
}
