package unnamed;

import java.util.TimerTask;

public final class RefreshTask extends TimerTask {
	private FarmScreen screen;

	RefreshTask(final FarmScreen screen) {
		this.screen = screen;
	}

	/**
	 * Runs once a second: the timers of every cell and plot and the farmer's wait step one
	 * second. It does nothing until a garden has been loaded.
	 */
	public final void run() {
		synchronized (PacketHandler.getInstance()) {
			final BaseView[] cells = this.screen.cropCells;
			final Plot[] plots = this.screen.plantSlots;
			if (cells == null || plots == null) {
				return;
			}
			for (int i = 0; i < cells.length; i++) {
				cells[i].onTouch();
			}
			for (int i = 0; i < plots.length; i++) {
				plots[i].onTouch();
			}
			if (this.screen.waitSeconds > 0) {
				this.screen.waitSeconds--;
			}
		}
	}
}
