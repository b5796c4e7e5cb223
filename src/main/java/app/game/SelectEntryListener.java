/*
 * Joins the selected bench in the normal room list, sending opcode 3 with an empty password, or
 * through a password prompt handled by PasswordEntryListener for badged benches. No capacity check
 * is made here.
 */
package app.game;

import app.game.main.GameCanvas;

public final class SelectEntryListener implements Callback {
    final RoomMenuScreen menu;

    SelectEntryListener(RoomMenuScreen roomMenuScreen) {
        this.menu = roomMenuScreen;
    }

    @Override
    public final void run() {
        Bench entry = (Bench) this.menu.getSelectedItem();
        if (entry.hasBadge) {
            GameCanvas.dialog.promptPassword("M\u1eadt kh\u1ea9u", new PasswordEntryListener(this, entry), 0);
            GameCanvas.dialog.show();
            return;
        }
        GameCanvas.showWait("Xin ch\u1edd");
        PacketSender.getInstance().sendOpcode3(this.menu.roomIndex, entry.id, "");
    }
}
