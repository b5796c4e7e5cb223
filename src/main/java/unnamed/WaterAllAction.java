/*
 * Offers water-all. When findHarvestable finds no cells, it shows a notice and stops; otherwise it
 * asks for confirmation, and ConfirmWaterAction sends the request for the current tab.
 */
package unnamed;

import main.AppState;
import java.util.Vector;

public final class WaterAllAction implements Command2 {
	private FarmScreen screen;

	WaterAllAction(final FarmScreen screen) {
		this.screen = screen;

	}

	public final void run() {
		final Vector waterable;
		// The found list is only counted here; the request sends no cell list.
		if ((waterable = FarmScreen.findHarvestable(this.screen.cropCells)).size() <= 0) {
			AppState.showMessage("Ch\u01B0a c\u00F3 hoa c\u1EA7n t\u01B0\u1EDBi n\u01B0\u1EDBc");
			return;
		}
		AppState.showMessage("Ch\u1EE9c n\u0103ng t\u01B0\u1EDBi n\u01B0\u1EDBc to\u00E0n "
				+ "b\u1ED9 s\u1EBD t\u1ED1n 1 dina,b\u1EA1n c\u00F3 \u0111\u1ED3ng \u00FD kh\u00F4ng?",
				new ConfirmWaterAction(this));
	}
}
