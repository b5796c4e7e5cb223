/*
 * Sends a single byte, 0, through PacketSender2.sendByte. LikeAction sends 1 instead.
 */
package unnamed;

public final class PublicChatAction implements Command2 {
	PublicChatAction(MenuAction menu) {
	}

	@Override
	public final void run() {
		PacketSender2.getInstance().sendByte((byte) 0);
	}
}
