/*
 * Result-dialog callback: calls resetRound on the game, then closes the dialog.
 */
package app.game;

import app.game.main.GameCanvas;

public final class GameOverListener implements Callback {

	private TicTacToe game;

	GameOverListener(TicTacToe tm) {
		game = tm;
	}

	public void run() {
		game.resetRound();
		GameCanvas.closeDialog();
	}
}
