package app.game;

import app.game.main.GameCanvas;

/**
 * Plays the single picked card: counts the used slots in pickedCards and sends opcode 99 with that
 * card only when exactly one is set; otherwise shows a message.
 */
public final class PlayCardsAction implements Callback
{
	private CardTable table;
	
	PlayCardsAction(final CardTable table) {
		this.table = table;
	}
	
	public final void run() {
		int n = 0;
		int idx = 0;
		for (int i = 0; i < this.table.pickedCards.length; ++i) {
			// -1 marks an empty slot; idx ends on the last used slot, which is the only one when
			// the count is 1.
			if (this.table.pickedCards[i] != -1) {
				++n;
				idx = i;
			}
		}
		if (n == 1) {
			GameState.getInstance().sendOpcode99(TableScreen.tableId, this.table.pickedCards[idx]);
			this.table.showButtons(this.table.leftButton, this.table.rightButton);
		}
		else if (n == 0) {
			GameCanvas.showMessage("Chọn bài để đánh");
		}
		else if (n > 1) {
			GameCanvas.showMessage("Chỉ được đánh 1 lá");
		}
	}
}
