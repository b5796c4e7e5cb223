/*
 * Callback for the TicTacToe wait button; both its constructor and run are empty.
 */
package app.game;

public final class WaitAction implements Callback {
	WaitAction(TicTacToe game) {
	}

	public void run() {
	}
}
