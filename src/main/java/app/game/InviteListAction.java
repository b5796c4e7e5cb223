/*
 * Sends opcode 97 with -1 as its only argument through GameState.
 */
package app.game;

public final class InviteListAction implements Action {
   InviteListAction(RoomMenu menu) {
   }

   public final void run() {
      GameState.getInstance().sendOpcode97(-1);
   }
}
