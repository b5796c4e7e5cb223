/*
 * Sends the byte 3 through the packet sender when picked from the player-count popup.
 */
package unnamed;

public final class SelectThreePlayersCommand implements Command2 {

   SelectThreePlayersCommand(PlayerCountMenuCommand owner) {}

   public final void run() {
      PacketSender2.getInstance().sendByteC((byte)3);
   }
}
