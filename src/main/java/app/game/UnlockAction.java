/*
 * Clears the room's locked flag locally, then sends opcode 105 with no arguments.
 */
package app.game;

public final class UnlockAction implements Action {
   private RoomMenu owner;
   UnlockAction(RoomMenu owner) {
      this.owner = owner;
   }

   public final void run() {
      this.owner.room.locked = false;
      GameState.getInstance().sendOpcode105();
   }
}
