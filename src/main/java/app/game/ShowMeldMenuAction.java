/*
 * With no possible meld, sends opcode 38 at once and redisplays the buttons; otherwise shows a
 * two-item menu whose actions reach the table through this object's table field.
 */
package app.game;

import app.game.main.GameCanvas;
import java.util.Vector;

public final class ShowMeldMenuAction implements Callback
{
	final CardTable table;
	
	ShowMeldMenuAction(final CardTable table) {
		this.table = table;
	}
	
	public final void run() {
		if (!CardTable.hasPossibleMeld(this.table)) {
			GameState.getInstance().sendOpcode38(TableScreen.tableId);
			this.table.showButtons(this.table.leftButton, this.table.rightButton);
			return;
		}
		final Vector vector;
		(vector = new Vector()).addElement(new MenuItem("Hạ Phỏm", new LowerMeldAction(this)));
		vector.addElement(new MenuItem("Chọn Phỏm", new PickMeldAction(this)));
		GameCanvas.menu.show(vector, 2);
	}
}
