/*
 * Sends PacketSender2's empty U packet, with no change to local state.
 */
package unnamed;

public final class LocationAction implements Command2 {
	LocationAction(MenuAction menu) {
	}

	@Override
	public final void run() {
		PacketSender2.getInstance().sendEmptyU();
	}
}
