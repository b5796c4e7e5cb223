/*
 * Shows one message with the app name, the version and the support contact from SkyGardenMidlet,
 * each on its own line.
 */
package unnamed;

import main.AppState;
import main.SkyGardenMidlet;

public final class ShowVersionAction implements Command2 {
	ShowVersionAction(GardenScreen screen) {
	}

	@Override
	public final void run() {
		AppState.showMessage(SkyGardenMidlet.appName + "\nVersion "
				+ SkyGardenMidlet.version + "\nCSKH : "
				+ SkyGardenMidlet.supportContact);

	}
}
