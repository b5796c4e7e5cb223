/*
 * Sends a single byte 0 and then closes the dialog; the screen argument is not kept.
 */
package unnamed;

import main.AppState;

public final class ReturnToMapAction implements Command2 {
    ReturnToMapAction(PlantBattleScreen screen) {
    }

    public final void run() {
        PacketSender2.getInstance().sendByteU(0);
        AppState.closeDialog();
    }
}
