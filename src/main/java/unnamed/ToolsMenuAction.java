/*
 * Shows a popup of five fixed screen commands, in this order: status, dig, water, personal and
 * farm.
 */
package unnamed;

import main.AppState;
import java.util.Vector;

public final class ToolsMenuAction implements Command2 {
	private FarmScreen screen;

	ToolsMenuAction(final FarmScreen screen) {
		this.screen = screen;

	}

	public final void run() {
		final Vector vector = new Vector();
		vector.addElement(this.screen.menuStatus);
		vector.addElement(this.screen.menuDig);
		vector.addElement(this.screen.menuWater);
		vector.addElement(this.screen.menuPersonal);
		vector.addElement(this.screen.menuFarm);
		AppState.popupMenu.show(vector);
	}
}
