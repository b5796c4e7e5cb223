/*
 * Shows the event screen if it is already initialized; otherwise requests it with opcode -105, the
 * same request Scene.show sends on first display.
 */
package app.game;

public final class EventAction implements Callback {
	EventAction(SettingsMenuAction settings) {

	}

	public final void run() {
		if (EventScreen.initialized) {
			EventScreen.getInstance().onShow();
		} else {
			GameState.getInstance().sendOpcodeNeg105(0, "");
		}
	}

}
