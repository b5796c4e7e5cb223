/*
 * Calls the static FarmScreen.resetLayout, then refreshLabels; no garden is held.
 */
package app.game;

public final class ResetTimersAction implements Callback {
    ResetTimersAction(FarmScreen garden) {
    }

    public final void run() {
        FarmScreen.resetLayout();
        FarmScreen.refreshLabels();
    }
}
