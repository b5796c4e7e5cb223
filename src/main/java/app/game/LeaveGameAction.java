/*
 * Sends opcode 35, then removes the left button and stops this table from allowing a knock.
 */
package app.game;

public final class LeaveGameAction implements Callback
{
	private CardTable table;
	
	LeaveGameAction(final CardTable table) {
		this.table = table;
	}
	
	public final void run() {
		GameState.getInstance().sendOpcode35();
		this.table.leftButton = null;
		this.table.knockAllowed = false;
	}
}
