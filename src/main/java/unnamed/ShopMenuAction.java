/*
 * Shows a popup with the screen's info and diary entries followed by the shared extra item from
 * Screen2.
 */
package unnamed;

import main.AppState;
import java.util.Vector;

public final class ShopMenuAction implements Command2 {
	private FarmScreen screen;

	ShopMenuAction(final FarmScreen screen) {
		this.screen = screen;

	}

	public final void run() {
		final Vector vector = new Vector();
		vector.addElement(FarmScreen.getMenuInfo(this.screen));
		vector.addElement(FarmScreen.getMenuDiary(this.screen));
		vector.addElement(Screen2.extraItem);
		AppState.popupMenu.show(vector);
	}
}
