/*
 * Menu callback that calls sendOpcodeNeg113 with byte 1, where ChatCommandAction sends byte 0.
 */
package app.game;

public final class LikeCommandAction implements Callback {
   LikeCommandAction(OpenMenuAction menuAction) {
   }

   public final void run() {
      PacketSender.getInstance().sendOpcodeNeg113((byte)1);
   }
}
