/*
 * Shows a waiting message, stores index minus 17 as selectedSlot and sends it with true; index 19
 * gives 2.
 */
package unnamed;

import main.AppState;

public final class SlotSelectAction implements Command2 {
    private PlantBattleScreen screen;

    SlotSelectAction(PlantBattleScreen screen, int index) {
	this.screen = screen;
	this.index = index;

    }

    private final int index;

    public final void run() {
	AppState.showWaiting("Xin chờ");
	this.screen.selectedSlot = this.index - 17;
	PacketSender2.getInstance().sendByteBool(this.screen.selectedSlot, true);
    }
}
