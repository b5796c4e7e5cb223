/*
 * Starts a fresh round: clears picks and pendingIndex and resets every row of cards with -1 before
 * dealing from the current dealer.
 */
package app.game;

public final class ResetRoundAction implements Callback
{
	private CardTable table;
	
	ResetRoundAction(final CardTable table) {
		this.table = table;
	}
	
	public final void run() {
		CardUtil.clearCards(this.table.pickedCards);
		this.table.pendingIndex = -1;
		for (int i = 0; i < this.table.cards.length; ++i) {
			this.table.resetCardStates(this.table.cards[i], -1);
		}
		this.table.dealRound(this.table.dealer);
	}
}
