/*
 * Only when both visitor and partner are present, sends the -116 packet with their ids and then
 * clears the screen's left soft key.
 */
package app.game;

public final class LikeTargetAction implements Callback {
   private GardenScreen screen;

   LikeTargetAction(GardenScreen screen) {
      this.screen = screen;
   }

   public final void run() {
      if(this.screen.visitor != null && this.screen.partner != null) {
         PacketSender.getInstance().sendOpcodeNeg116(this.screen.visitor.id, this.screen.partner.id);
         this.screen.leftCommand = null;
      }
   }
}
