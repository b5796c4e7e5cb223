/*
 * Sends opcode 37, makes the play button the left soft key, sets gameMode 0 and shows the buttons.
 */
package app.game;

public final class StartGameAction implements Callback
{
	private CardTable table;
	
	StartGameAction(final CardTable table) {
		this.table = table;
	}
	
	public final void run() {
		GameState.getInstance().sendOpcode37();
		this.table.leftButton = this.table.playButton;
		this.table.gameMode = 0;
		this.table.showButtons(this.table.leftButton, this.table.rightButton);
	}
}
