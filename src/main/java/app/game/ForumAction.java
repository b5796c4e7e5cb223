/*
 * Settings-menu entry that asks whether to go to the forum; a yes runs ForumConfirmAction.
 */
package app.game;

import app.game.main.GameCanvas;

public final class ForumAction implements Callback {
	ForumAction(SettingsMenuAction settings) {

	}

	public final void run() {
		GameCanvas.showConfirm("Bạn có muốn chuyển đến diễn đàn không?",
				new ForumConfirmAction(this));
	}

}
