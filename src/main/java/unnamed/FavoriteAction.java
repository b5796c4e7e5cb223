/*
 * Like command. When both the visited friend and the partner card are set, it sends their two
 * kinds and then clears the center command. Otherwise it does nothing.
 */
package unnamed;

public final class FavoriteAction implements Command2 {

	private GardenScreen2 owner;

	FavoriteAction(GardenScreen2 owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		if (owner.visitedFriend != null && owner.partnerCard != null) {
			PacketSender2.getInstance().sendTwoInts(owner.visitedFriend.kind,
					owner.partnerCard.kind);

			owner.centerCommand = null;
		}
	}
}
