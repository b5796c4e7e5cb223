package unnamed;

import main.AppState;
import main.SkyGardenMidlet;

/**
 * Runs when the spin result message is confirmed.
 * Pays out a number prize, then resets the wheel.
 */
public final class SpinResultAction implements Command2 {
    SpinResultAction() {
    }

    public final void run() {
        // Reads the cell where the wheel stopped. Only number cells (type -2) pay out, with count
        // passed as the first argument of addStat.
        if (SpinWheel.cells[SpinWheel.cursor].type == -2) {
            SkyGardenMidlet.player.addStat(SpinWheel.cells[SpinWheel.cursor].count, 0);
        }
        AppState.closeDialog();
        // The message is closed before the wheel is reset for the next spin.
        SpinWheel.startSpin();
    }
}
