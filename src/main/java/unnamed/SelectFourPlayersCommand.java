/*
 * Sends the byte 4 through the packet sender when picked from the player-count popup.
 */
package unnamed;

public final class SelectFourPlayersCommand implements Command2 {

   SelectFourPlayersCommand(PlayerCountMenuCommand owner) {}

   public final void run() {
      PacketSender2.getInstance().sendByteC((byte)4);
   }
}
