/*
 * Action that shows a waiting notice, then sends -1 through sendIntMinusOne.
 */
package unnamed;

import main.AppState;

public final class ReloadListAction implements Command2 {

   ReloadListAction(RoomPacketHandler handler) {
   }

   public final void run() {
      AppState.showWaiting("Xin chờ");
      PacketSender2.getInstance().sendIntMinusOne(-1);
   }
}
