/*
 * Makes the play button the left soft key, then stops with a message if
 * CardTable.countCardsInRange finds handSize or more cards in the current hand; otherwise sends
 * opcode 119, sets gameMode 0 and shows the buttons.
 */
package app.game;

import app.game.main.GameCanvas;

public final class FinishRoundAction implements Callback
{
	private CardTable table;
	
	FinishRoundAction(final CardTable table) {
		this.table = table;
	}
	
	public final void run() {
		final int countCardsInRange = CardTable.countCardsInRange(this.table, this.table.cards[this.table.currentPlayer], 0, this.table.handSize);
		this.table.leftButton = this.table.playButton;
		this.table.rightButton = null;
		if (countCardsInRange >= this.table.handSize) {
			GameCanvas.showMessage("Bạn đủ lá số lá bài rùi!");
			return;
		}
		GameState.getInstance().sendOpcode119();
		this.table.gameMode = 0;
		this.table.showButtons(this.table.leftButton, this.table.rightButton);
	}
}
