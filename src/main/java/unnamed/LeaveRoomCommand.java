/*
 * Sends a single request carrying -1 through the packet sender.
 */
package unnamed;

public final class LeaveRoomCommand implements Command2 {

   LeaveRoomCommand(LockMenuAction owner) {}

   public final void run() {
      PacketSender2.getInstance().sendIntMinusOne(-1);
   }
}
