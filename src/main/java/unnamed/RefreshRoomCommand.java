/*
 * Sends one empty request through the packet sender.
 */
package unnamed;

public final class RefreshRoomCommand implements Command2 {

   RefreshRoomCommand(LockMenuAction owner) {}

   public final void run() {
      PacketSender2.getInstance().sendEmptyA();
   }
}
