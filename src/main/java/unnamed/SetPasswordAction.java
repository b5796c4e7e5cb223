/*
 * Opens the input dialog for a password; ConfirmPasswordAction sends the entered text on confirm.
 */
package unnamed;

import main.AppState;

public final class SetPasswordAction implements Command2 {
  SetPasswordAction(SettingsMenuAction settingsMenu) {
  }

  public final void run() {
    AppState.inputDialog.showMessage("Mật khẩu", new ConfirmPasswordAction(this), 3);
    AppState.inputDialog.show();
  }
}
