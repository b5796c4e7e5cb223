/*
 * Settings-menu entry that opens the password dialog on the farm screen.
 */
package app.game;

public final class ChangePasswordAction implements Callback {
	ChangePasswordAction(SettingsMenuAction settings) {

	}

	public final void run() {
		FarmScreen.getInstance().showPasswordDialog();
	}

}
