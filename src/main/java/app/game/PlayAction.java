/*
 * Callback for the TicTacToe play button; both its constructor and run are empty.
 */
package app.game;

public final class PlayAction implements Callback {
	PlayAction(TicTacToe game) {
	}

	public void run() {
	}
}
