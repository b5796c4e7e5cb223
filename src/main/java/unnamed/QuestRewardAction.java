package unnamed;

import main.SkyGardenMidlet;

public final class QuestRewardAction implements Command2 {
	private final short gold;
	private final short dina;

	QuestRewardAction(final FarmScreen screen, final short gold, final short dina, final int questIndex) {
		this.gold = gold;
		this.dina = dina;
	}

	/**
	 * OK on the quest reward pays its gold and dina; the items were added when it was shown.
	 */
	public final void run() {
		SkyGardenMidlet.player.addStat(this.gold, 0);
		SkyGardenMidlet.player.addStat(this.dina, 1);
	}
}
