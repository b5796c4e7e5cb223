/*
 * Sends the fold request for the current table, clears the main and secondary commands, and
 * restores pendingCmd1 from menuCommand2.
 */
package app.game;

public final class FoldAction implements Action {
	private GameTable table;

	FoldAction(GameTable table) {
		this.table = table;
	}

	public final void run() {
		GameState state = GameState.getInstance();
		int type = BoardScreen.tableType;
		state.sendOpcode116(BoardScreen.tableId);
		this.table.menuCommand = null;
		this.table.pendingCmd2 = null;
		this.table.pendingCmd1 = this.table.menuCommand2;
	}
}
