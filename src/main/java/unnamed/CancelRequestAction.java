/*
 * Shows a waiting message and sends selectedSlot with false; this is the second option of the
 * prompt built by askUseItem.
 */
package unnamed;

import main.AppState;

public final class CancelRequestAction implements Command2 {
    CancelRequestAction(PlantBattleScreen screen) {
	this.screen = screen;
    }

    private PlantBattleScreen screen;

    public final void run() {
        AppState.showWaiting("Xin chờ");
        PacketSender2.getInstance().sendByteBool(this.screen.selectedSlot, false);
    }
}
