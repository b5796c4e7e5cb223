/*
 * Builds the fuller popup menu for a room screen: bet and password settings, an optional
 * player-count item, the kick entry, the shared menu items and the rank and achievement labels.
 * The friend and info entries are added when more than one seat is filled, and the leave button
 * always comes last.
 */
package unnamed;

import java.util.Vector;

import main.AppState;

public final class SettingsMenuAction implements Command2 {
  private RoomScreen room;

  SettingsMenuAction(RoomScreen room) {
    this.room = room;
  }

  public final void run() {
    Vector vector = new Vector();
    vector.addElement(MainMenuScreen.getInstance().createValueItem("Đặt cược", "Tiền cược", 3));
    vector.addElement(new Label("Đặt mật khẩu", new SetPasswordAction(this)));

    // The player-count item is left out on the caro table.
    if (!(AppState.currentScreen instanceof GameEvents)) {
      vector.addElement(room.setPlayersButton);
    }
    // Passes true, where LockMenuAction passes false for the same entry.
    vector.addElement(RoomScreen.createKickButton(room, true));

    vector.addElement(Screen2.sharedMenuItem);
    vector.addElement(RoomScreen.rankButton);
    vector.addElement(RoomScreen.achievementButton);
    vector.addElement(Screen2.extraMenuItem);
    vector.addElement(Screen2.rankingsItem);

    if (room.countPlayers() > 1) {
      vector.addElement(room.friendButton);
      vector.addElement(room.infoButton);
    }
    vector.addElement(room.leaveButton);
    AppState.popupMenu.show(vector, 0);
  }
}
