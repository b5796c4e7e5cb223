/*
 * Reads the input dialog's text and, when it is non-empty, sends it with the static room and table
 * numbers, then closes the dialog.
 */
package unnamed;

import main.AppState;

public final class ConfirmPasswordAction implements Command2 {
  ConfirmPasswordAction(SetPasswordAction setPassword) {
  }

  public final void run() {
    String password = AppState.inputDialog.input.getText();
    if (!password.equals("")) {
      PacketSender2.getInstance().sendShortsString(RoomScreen.roomNo, RoomScreen.tableNo, AppState.inputDialog.input.getText());
    }
    AppState.closeDialog();
  }
}
