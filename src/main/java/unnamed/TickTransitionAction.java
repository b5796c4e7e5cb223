/*
 * Counts down the shared RewardScreen2.remainingCount, sending one empty request per tick while
 * the count is positive.
 */
package unnamed;

public final class TickTransitionAction implements Command2 {
	private RewardScreen2 screen;

	TickTransitionAction(final RewardScreen2 screen) {
		this.screen = screen;

	}

	public final void run() {
		if (RewardScreen2.remainingCount > 0) {
			final PacketSender2 getInstance = PacketSender2.getInstance();
			getInstance.sendEmptyO();
			RewardScreen2.remainingCount--;
		}
		// Reaching 0 moves the count to -1 and stops. With a count of 2, ticks one and two send
		// the request, and tick two also drops the count to -1.
		if (RewardScreen2.remainingCount == 0) {
			RewardScreen2.remainingCount--;
			return;
		}
		// From then on, each tick sends the confirmed flag and clears the centre command; in the
		// example above this starts on tick three.
		if (RewardScreen2.remainingCount < 0) {
			PacketSender2 getInstance2;
			if (!RewardScreen2.isConfirmed(this.screen)) {
				(getInstance2 = PacketSender2.getInstance()).sendBool3(false);
			} else {
				getInstance2 = PacketSender2.getInstance();
				getInstance2.sendBool3(true);
			}

			this.screen.centerCommand = null;
		}
	}
}
