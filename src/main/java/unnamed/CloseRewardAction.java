/*
 * Close command of the reward screen. dismiss clears the reward screen's commands and refreshes
 * its parent screen.
 */
package unnamed;

public final class CloseRewardAction implements Command2 {

	private RewardScreen2 owner;

	CloseRewardAction(RewardScreen2 owner) {
		this.owner = owner;
	}

	public final void run() {
		owner.dismiss();
	}
}
