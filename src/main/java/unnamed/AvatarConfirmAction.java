package unnamed;

import main.SkyGardenMidlet;

public final class AvatarConfirmAction implements Command2 {
	private final Widget avatar;

	AvatarConfirmAction(final FarmScreen screen, final Widget avatar) {
		this.avatar = avatar;
	}

	/**
	 * Wears the chosen avatar from the wardrobe, sent as the use of that item.
	 */
	public final void run() {
		final BaseView item = (BaseView) this.avatar;
		PacketSender2.getInstance().sendShortsShort(item.type, item.kind, 1, -96);
		SkyGardenMidlet.player.setIcon(item.kind);
	}
}
