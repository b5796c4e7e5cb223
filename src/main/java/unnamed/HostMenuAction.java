/*
 * Builds and shows a popup menu of shared items, the static rank and achievement labels and the
 * room's leave button. The friend and info entries are added only when more than one seat holds a
 * player whose kind is not -1.
 */
package unnamed;

import java.util.Vector;

import main.AppState;

public final class HostMenuAction implements Command2 {
  private RoomScreen room;

  HostMenuAction(RoomScreen room) {
    this.room = room;
  }

  public final void run() {
    Vector vector = new Vector();
    vector.addElement(Screen2.sharedMenuItem);
    vector.addElement(Screen2.extraMenuItem);
    vector.addElement(RoomScreen.rankButton);
    vector.addElement(RoomScreen.achievementButton);
    vector.addElement(Screen2.rankingsItem);

    if (room.countPlayers() > 1) {
      vector.addElement(room.friendButton);
      vector.addElement(room.infoButton);
    }
    vector.addElement(room.leaveButton);
    AppState.popupMenu.show(vector, 0);
  }
}
