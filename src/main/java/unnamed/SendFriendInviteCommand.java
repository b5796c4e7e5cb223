/*
 * Sends the chosen player's id, then tells the user by name that a friend invite went to that
 * player.
 */
package unnamed;

import main.AppState;

public final class SendFriendInviteCommand implements Command2 {

   private final int playerId;
   private final String playerName;

   SendFriendInviteCommand(FriendListCommand owner, int playerId, String playerName) {
      this.playerId = playerId;
      this.playerName = playerName;
   }

   public final void run() {
      PacketSender2.getInstance().sendInt(this.playerId);
      AppState.showMessage("Đã gửi lời mời kết bạn đến " + this.playerName);
   }
}
