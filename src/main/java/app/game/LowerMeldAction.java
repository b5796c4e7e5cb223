/*
 * Menu choice offered by ShowMeldMenuAction: sends opcode 38 for the current table id, then
 * redisplays the owning table's buttons.
 */
package app.game;

public final class LowerMeldAction implements Callback
{
	private ShowMeldMenuAction owner;
	
	LowerMeldAction(final ShowMeldMenuAction owner) {
		this.owner = owner;
	}
	
	public final void run() {
		GameState.getInstance().sendOpcode38(TableScreen.tableId);
		this.owner.table.showButtons(this.owner.table.leftButton, this.owner.table.rightButton);
	}
}
