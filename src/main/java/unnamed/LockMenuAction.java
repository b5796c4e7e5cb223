/*
 * Builds the popup menu for a room screen: a bet item, then a lock entry or an unlock entry chosen
 * by room.locked, then a player-count entry. The two invite entries are added only while fewer
 * than four seats are filled, counting seats whose kind is not -1.
 */
package unnamed;

import java.util.Vector;

import main.AppState;

public final class LockMenuAction implements Command2 {
  final RoomScreen room;

  LockMenuAction(RoomScreen room) {
    this.room = room;
  }

  public final void run() {
    Vector vector = new Vector();

    vector.addElement(MainMenuScreen.getInstance().createValueItem("Đặt cược", "Tiền cược", 5));
    if (!room.locked) {
      vector.addElement(new Label("Khóa bàn", new PasswordPromptCommand(this)));
    } else {
      vector.addElement(new Label("Mở khóa", new CancelNameCommand(this)));
    }

    vector.addElement(new Label("Số lượng người", new PlayerCountMenuCommand(this)));

    if (room.countPlayers() < 4) {
      vector.addElement(new Label("Mời tự động", new RefreshRoomCommand(this)));
      vector.addElement(new Label("Mời danh sách", new LeaveRoomCommand(this)));
    }
    // The kick entry is offered only between matches; the rankings and back entries always close
    // the list.
    if (!room.inGame) {
      vector.addElement(RoomScreen.createKickButton(room, false));
    }

    vector.addElement(Screen2.rankingsItem);
    vector.addElement(room.backButton);
    AppState.popupMenu.show(vector, 0);
  }
}
