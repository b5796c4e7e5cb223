/*
 * Runs the sky menu's current command by its label: one label repopulates the screen's items,
 * another sets AppState.keys[5], and any other label does nothing.
 */
package unnamed;

import main.AppState;

public final class ApplyWeatherAction implements Command2 {
	private FarmScreen screen;

	ApplyWeatherAction(final FarmScreen screen) {
		this.screen = screen;

	}

	public final void run() {
		if (this.screen.menuSky.text.equals("T\u1ea7ng m\u00e2y")) {
			FarmScreen.populateItems(this.screen, true);
		}
		if (this.screen.menuSky.text.equals("\u0110\u00e1nh th\u1ee9c")) {
			AppState.keys[5] = true;
		}
	}
}
