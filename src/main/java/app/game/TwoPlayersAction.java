/*
 * Submenu choice that sends opcode 98 with a player count of 2.
 */
package app.game;

public final class TwoPlayersAction implements Action {
   TwoPlayersAction(PlayerCountMenu menu) {
   }

   public final void run() {
      GameState.getInstance().sendOpcode98((byte)2);
   }
}
