/*
 * Re-lays out the room's seats, then closes the current dialog.
 */
package unnamed;

import main.AppState;

public final class ClosePanelCommand implements Command2 {

   private RoomScreen room;

   ClosePanelCommand(RoomScreen room) {
      this.room = room;
   }

   public final void run() {
      this.room.layoutSeats();
      AppState.closeDialog();
   }
}
