/*
 * Submenu choice that sends opcode 98 with a player count of 4.
 */
package app.game;

public final class FourPlayersAction implements Action {
   FourPlayersAction(PlayerCountMenu menu) {
   }

   public final void run() {
      GameState.getInstance().sendOpcode98((byte)4);
   }
}
