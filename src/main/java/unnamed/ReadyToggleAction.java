/*
 * Flips the local ready flag and sends the new value, after the room's onBeforeAction hook. While
 * a match is running it only shows a message and changes nothing.
 */
package unnamed;

import main.AppState;

public final class ReadyToggleAction implements Command2 {
  private RoomScreen room;

  ReadyToggleAction(RoomScreen room) {
    this.room = room;
  }

  public final void run() {
    if (room.inGame) {
      AppState.showMessage("Ván đang chơi, không thể sẵn sàng");
    }
    else {
      room.onBeforeAction();
      room.myReady = !room.myReady;
      PacketSender2.getInstance().sendShortZeroByteBool(room.myReady);
    }
  }
}
