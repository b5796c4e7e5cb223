/*
 * Checks the label of the garden's cursorItem. One label turns the cloud layer on, another sets
 * GameCanvas.flags[5], and any other label does nothing.
 */
package app.game;

import app.game.main.GameCanvas;

/**
 * Applies the effect of the item under the cursor.
 */
public final class UnlockAchievementAction implements Callback {
    private FarmScreen garden;

    UnlockAchievementAction(FarmScreen garden) {
        this.garden = garden;
    }

    public final void run() {
        if (this.garden.cursorItem.label.equals("Tầng mây")) {
            FarmScreen.setCloudLayer(this.garden, true);
        }
        // The second check does not depend on the first.
        if (this.garden.cursorItem.label.equals("Đánh thức")) {
            GameCanvas.flags[5] = true;
        }
    }
}
