/*
 * Sends one invite request for a player chosen from the invite list.
 */
package unnamed;

public final class InvitePlayerCommand implements Command2 {

   private final boolean accept;
   private final int playerId;
   private final String playerName;

   InvitePlayerCommand(InviteListCommand owner, boolean accept, int playerId, String playerName) {
      this.accept = accept;
      this.playerId = playerId;
      this.playerName = playerName;
   }

   public final void run() {
      // With accept set, the request carries RoomScreen's static room and table numbers plus the
      // player id; otherwise only the display name is sent.
      if(this.accept) {
         PacketSender2.getInstance().sendShortsInt2(RoomScreen.roomNo, RoomScreen.tableNo, this.playerId);
      } else {
         PacketSender2.getInstance().sendString2(this.playerName);
      }

   }
}
