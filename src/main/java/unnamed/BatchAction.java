/*
 * Shows a popup of batch commands taken from the owning garden menu's screen: harvest and irrigate
 * always, and the loan-money entry only when GardenScreen.currentTab is 0.
 */
package unnamed;

import main.AppState;
import java.util.Vector;

public final class BatchAction implements Command2 {
	private GardenMenuAction menu;

	BatchAction(final GardenMenuAction menu) {
		this.menu = menu;

	}

	public final void run() {
		final Vector vector = new Vector();
		vector.addElement(FarmScreen.getMenuHarvest((this.menu).screen));
		vector.addElement(FarmScreen.getMenuIrrigate((this.menu).screen));
		if (GardenScreen.currentTab == 0) {
			vector.addElement(FarmScreen.getMenuLoanMoney((this.menu).screen));
		}
		AppState.popupMenu.show(vector);
	}
}
