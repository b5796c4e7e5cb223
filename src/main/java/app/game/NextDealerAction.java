/*
 * Discards row 0 of the current player and sorts it by the current phase before flipping the
 * phase, then clears and refreshes both buttons and the picked cards.
 */
package app.game;

public final class NextDealerAction implements Callback
{
	private CardTable table;
	
	NextDealerAction(final CardTable table) {
		this.table = table;
	}
	
	public final void run() {
		CardTable.discardRow(this.table, this.table.currentPlayer, 0);
		CardTable.sortRow(this.table, this.table.currentPlayer, 0, CardTable.getPhase(this.table), true);
		// Toggles between 0 and 1: (1 + 1) % 2 = 0.
		CardTable.setPhase(this.table, (byte)((CardTable.getPhase(this.table) + 1) % 2));
		this.table.leftButton = null;
		this.table.rightButton = null;
		CardTable.refreshButtonsOf(this.table);
		CardUtil.clearCards(this.table.pickedCards);
	}
}
