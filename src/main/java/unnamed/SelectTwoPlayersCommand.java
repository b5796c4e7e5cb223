/*
 * Sends the byte 2 through the packet sender when picked from the player-count popup.
 */
package unnamed;

public final class SelectTwoPlayersCommand implements Command2 {

   SelectTwoPlayersCommand(PlayerCountMenuCommand owner) {}

   public final void run() {
      PacketSender2.getInstance().sendByteC((byte)2);
   }
}
