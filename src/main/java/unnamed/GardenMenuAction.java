/*
 * Builds the garden popup with cloud floor, batch and decorate entries, adds the animals entry
 * only on tab 0, and shows it with second argument 1.
 */
package unnamed;

import main.AppState;
import java.util.Vector;

public final class GardenMenuAction implements Command2 {
	/**
	 * Package-visible so that the entry actions can reach the screen through this object.
	 */
	final FarmScreen screen;

	GardenMenuAction(final FarmScreen screen) {
		this.screen = screen;

	}

	public final void run() {
		Vector<Label> v;
		(v = new Vector<Label>()).addElement(new Label("T\u1ea7ng m\u00e2y", new CloudLayerAction(this)));
		v.addElement(new Label("H\u00e0ng Lo\u1ea1t", new BatchAction(this)));
		v.addElement(new Label("Trang tr\u00ed", new DecorateAction(this)));
		if (GardenScreen.currentTab == 0) {
			v.addElement(new Label("V\u1eadt nu\u00f4i", new PetAction(this)));
		}
		AppState.popupMenu.show(v, 1);
	}
}
