/*
 * Settings-menu entry that shows the feedback screen.
 */
package app.game;

public final class FeedbackAction implements Callback {
	FeedbackAction(SettingsMenuAction event) {

	}

	public final void run() {
		FeedbackScreen.getInstance().onShow();
	}

}
