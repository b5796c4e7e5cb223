/*
 * Opens the garden's function popup. The entries are the scene's status, dig and water items, the
 * shared Screen2 item, and the scene's farm item, in that order.
 */
package unnamed;

import java.util.Vector;

import main.AppState;

public final class FunctionMenuAction implements Command2 {
	private GardenScreen2 owner;

	FunctionMenuAction(GardenScreen2 owner) {
		this.owner = owner;
	}

	@Override
	public final void run() {
		Vector label;

		(label = new Vector()).addElement(owner.menuStatus);

		label.addElement(owner.menuDig);

		label.addElement(owner.menuWater);

		label.addElement(Screen2.sharedMenuItem);

		label.addElement(owner.menuFarm);

		AppState.popupMenu.show(label);
	}
}
