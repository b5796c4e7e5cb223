/*
 * Menu callback that calls sendOpcodeNeg113 with byte 0. The menu action passed to the constructor
 * is not kept.
 */
package app.game;

public final class ChatCommandAction implements Callback {
   ChatCommandAction(OpenMenuAction menuAction) {
   }

   public final void run() {
      PacketSender.getInstance().sendOpcodeNeg113((byte)0);
   }
}
