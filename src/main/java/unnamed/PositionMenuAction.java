/*
 * Menu action that shows a waiting notice, then sends an empty request through sendEmptyW.
 */
package unnamed;

import main.AppState;

public final class PositionMenuAction implements Command2 {

   PositionMenuAction(GameMenuOpener opener) {
   }

   public final void run() {
      AppState.showWaiting("Xin chờ");
      PacketSender2.getInstance().sendEmptyW();
   }
}
