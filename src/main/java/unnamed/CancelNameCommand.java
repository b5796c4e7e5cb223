/*
 * Unlocks the owning menu's room by clearing its locked flag, then sends one empty request through
 * the packet sender.
 */
package unnamed;

public final class CancelNameCommand implements Command2 {

   private LockMenuAction owner;

   CancelNameCommand(LockMenuAction owner) {
      this.owner = owner;
   }

   public final void run() {
      LockMenuAction owner = this.owner;
      owner.room.locked = false;
      PacketSender2.getInstance().sendEmptyZ();
   }
}
