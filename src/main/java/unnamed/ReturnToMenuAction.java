/*
 * Shows a waiting screen and sends the player's kind through sendIntT; it serves as the battle's
 * result callback.
 */
package unnamed;

import main.AppState;
import main.SkyGardenMidlet;

public final class ReturnToMenuAction implements Command2 {
    ReturnToMenuAction(BattleScene battle) {
    }

    @Override
    public final void run() {
        AppState.showWaiting("Xin chờ");
        PacketSender2.getInstance().sendIntT(SkyGardenMidlet.player.kind);
    }
}
