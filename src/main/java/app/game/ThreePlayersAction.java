/*
 * Submenu choice that sends opcode 98 with a player count of 3.
 */
package app.game;

public final class ThreePlayersAction implements Action {
   ThreePlayersAction(PlayerCountMenu menu) {
   }

   public final void run() {
      GameState.getInstance().sendOpcode98((byte)3);
   }
}
