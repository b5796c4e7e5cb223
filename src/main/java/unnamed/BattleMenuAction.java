/*
 * Menu action that shows a waiting notice, then sends an empty request through sendEmptyV.
 */
package unnamed;

import main.AppState;

public final class BattleMenuAction implements Command2 {

   BattleMenuAction(GameMenuOpener opener) {
   }

   public final void run() {
      AppState.showWaiting("Xin chờ");
      PacketSender2.getInstance().sendEmptyV();
   }
}
