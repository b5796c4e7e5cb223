/*
 * Sends opcode -32 with the chosen seat's player id, then tells the user that the friend request
 * went to that seat's displayed name.
 */
package app.game;

import app.game.main.GameCanvas;

public final class FriendInviteAction implements Action {
   private final int playerId;
   private final String playerName;
   FriendInviteAction(FriendInviteMenu menu, int playerId, String playerName) {
      this.playerId = playerId;
      this.playerName = playerName;
   }

   public final void run() {
      GameState.getInstance().sendOpcodeNeg32(this.playerId);
      GameCanvas.showMessage("Đã gửi lời mời kết bạn đến " + this.playerName);
   }
}
