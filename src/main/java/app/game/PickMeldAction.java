/*
 * Menu choice that starts meld picking: sets canMeld, makes the select button the left soft key,
 * idles each card of the current hand and clears the picks.
 */
package app.game;

public final class PickMeldAction implements Callback
{
	private ShowMeldMenuAction owner;
	
	PickMeldAction(final ShowMeldMenuAction owner) {
		this.owner = owner;
	}
	
	public final void run() {
		this.owner.table.canMeld = true;
		this.owner.table.leftButton = this.owner.table.selectButton;
		for (int i = 0; i < this.owner.table.handSize; ++i) {
			this.owner.table.cards[this.owner.table.currentPlayer][i].state = this.owner.table.idleState;
		}
		CardUtil.clearCards(this.owner.table.pickedCards);
	}
}
