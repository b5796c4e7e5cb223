/*
 * Sends opcode 119 for the table while the local player has taken fewer than four turns, otherwise
 * opcode 118 with zero, then resets the menu commands the way folding does.
 */
package app.game;

public final class FollowAction implements Action {
	private GameTable table;

	FollowAction(GameTable table) {
		this.table = table;
	}

	public final void run() {
		if (GameTable.getTurnCount(this.table) < 4) {
			GameState.getInstance().sendOpcode119Target(BoardScreen.tableId);
		} else {
			GameState.getInstance().sendOpcode118(0L);
		}

		this.table.pendingCmd1 = this.table.menuCommand2;
		this.table.menuCommand = null;
		this.table.pendingCmd2 = null;
	}
}
