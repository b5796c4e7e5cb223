/*
 * Cancels the current player's selection: each card in the hand goes back to the idle state,
 * picked cards and dragging are cleared, and both soft-key buttons are emptied and refreshed.
 */
package app.game;

public final class ClearTableAction implements Callback
{
	private CardTable table;
	
	ClearTableAction(final CardTable table) {
		this.table = table;
	}
	
	public final void run() {
		for (int i = 0; i < this.table.handSize; ++i) {
			this.table.cards[this.table.currentPlayer][i].state = this.table.idleState;
		}
		CardUtil.clearCards(this.table.pickedCards);
		this.table.dragging = false;
		this.table.leftButton = null;
		this.table.rightButton = null;
		CardTable.refreshButtonsOf(this.table);
	}
}
