/*
 * Leaves at once when no match is running. During a match it first shows a confirm prompt whose
 * ConfirmLeaveAction then does the exit.
 */
package unnamed;

import main.AppState;

public final class LeaveRoomAction implements Command2 {
  final RoomScreen room;

  LeaveRoomAction(RoomScreen room) {
    this.room = room;
  }

  public final void run() {
    if (room.inGame) {
      AppState.showConfirm("Nếu thoát khi đang chơi bạn sẽ bị xử thua. Bạn có muốn thoát", new ConfirmLeaveAction(this));
    }
    else {
      RoomScreen.exitGame(room);
    }
  }

}
