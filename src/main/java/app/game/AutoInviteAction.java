/*
 * This room menu entry only sends opcode 93 through the shared GameState, and the menu argument is
 * not kept.
 */
package app.game;

public final class AutoInviteAction implements Action {
   AutoInviteAction(RoomMenu menu) {
   }

   public final void run() {
      GameState.getInstance().sendOpcode93();
   }
}
