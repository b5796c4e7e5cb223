/*
 * One invite entry from InviteMenu; the flag chooses between opcode 8, which takes the static room
 * and table ids plus this player id, and opcode 111, which is keyed by player name.
 */
package app.game;

public final class InviteAction implements Action {
   private final boolean gameInvite;
   private final int playerId;
   private final String playerName;
   InviteAction(InviteMenu menu, boolean gameInvite, int playerId, String playerName) {
      this.gameInvite = gameInvite;
      this.playerId = playerId;
      this.playerName = playerName;
   }

   public final void run() {
      if(this.gameInvite) {
         GameState.getInstance().sendOpcode8(BoardScreen.roomId, BoardScreen.tableId, this.playerId);
      } else {
         GameState.getInstance().sendOpcode111(this.playerName);
      }
   }
}
