/*
 * Ends a finished match by resetting the match through the given GameEvents, then closing the open
 * dialog.
 */
package unnamed;

import main.AppState;

public final class GameOverListener implements Command2 {

	private GameEvents game;

	GameOverListener(GameEvents tm) {
		game = tm;
	}

	public void run() {
		game.resetMatch();
		AppState.closeDialog();
	}
}
