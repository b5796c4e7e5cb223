/*
 * Menu entry callback that only sends the -120 request through PacketSender.
 */
package app.game;

public final class PositionAction2 implements Callback {
   PositionAction2(OpenMenuAction menuAction) {
   }

   public final void run() {
      PacketSender.getInstance().sendOpcodeNeg120();
   }
}
