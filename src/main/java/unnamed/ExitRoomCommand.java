/*
 * Handles the room's exit action, branching on whether a game is in progress.
 */
package unnamed;

import main.AppState;

public final class ExitRoomCommand implements Command2 {

   final RoomScreen room;

   ExitRoomCommand(RoomScreen room) {
      this.room = room;
   }

   public final void run() {
      // While a game runs, leaving needs confirmation because it counts as a loss; otherwise
      // RoomScreen.startGame runs directly on this room.
      if(this.room.inGame) {
         AppState.showConfirm("Nếu thoát game bạn sẽ bị xử thua. Bạn có muốn thoát", new StartRoomAction(this));
      } else {
         RoomScreen.startGame(this.room);
      }

   }
}
