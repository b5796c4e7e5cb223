/*
 * Runs once the leave prompt is confirmed: closes the dialog, then exits the held room.
 */
package unnamed;

import main.AppState;

public final class ConfirmLeaveAction implements Command2 {
  private LeaveRoomAction action;

  ConfirmLeaveAction(LeaveRoomAction action) {
    this.action = action;
  }

  public final void run() {
    AppState.closeDialog();
    RoomScreen.exitGame(action.room);
  }
}
