/*
 * Builds a two-entry popup menu, the shared rankings item and then the room's backButton (which
 * runs LeaveRoomAction), and shows it from index 0.
 */
package unnamed;

import java.util.Vector;

import main.AppState;

public final class GuestMenuAction implements Command2 {
  private RoomScreen room;

  GuestMenuAction(RoomScreen room) {
    this.room = room;
  }

  public final void run() {
    Vector vector = new Vector();
    vector.addElement(Screen2.rankingsItem);
    vector.addElement(room.backButton);
    AppState.popupMenu.show(vector, 0);
  }
}
