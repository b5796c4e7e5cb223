/*
 * Handles choosing a bench in solo mode: a full bench only shows a notice, and a badged bench asks
 * for a password first. Any other bench is joined at once with an empty password.
 */
package app.game;

import app.game.main.GameCanvas;

public final class ConfirmEntryListener implements Callback {
    ConfirmEntryListener(RoomMenuScreen roomMenuScreen) {
    }

    @Override
    public final void run() {
        Bench entry = (Bench) RoomMenuScreen.getInstance().getSelectedItem();
        if (entry.occupied >= entry.capacity) {
            GameCanvas.showNotice("B\u00e0n \u0111\u00e3 \u0111\u1ea7y");
        } else if (entry.hasBadge) {
            GameCanvas.dialog.promptPassword("M\u1eadt kh\u1ea9u", new ConfirmPasswordListener(this, entry), 0);
            GameCanvas.dialog.show();
        } else {
            PacketSender.getInstance().sendOpcode92(entry.id, "", false);
            // Recorded before the server replies, so the table screens use this id.
            TableScreen.tableId = entry.id;
            GameCanvas.showWait("Xin ch\u1edd");
        }
    }
}
