/*
 * Sends the room join request with the menu's room index, the bench id and the password typed into
 * the dialog, showing a wait notice first.
 */
package app.game;

import app.game.main.GameCanvas;

public final class PasswordEntryListener implements Callback {
    private final Bench entry;
    private SelectEntryListener parent;

    PasswordEntryListener(SelectEntryListener parent, Bench entry) {
        this.parent = parent;
        this.entry = entry;
    }

    @Override
    public final void run() {
        GameCanvas.showWait("Xin ch\u1edd");
        // roomIndex is read through the parent listener's menu when this runs.
        PacketSender.getInstance().sendOpcode3(this.parent.menu.roomIndex, this.entry.id, GameCanvas.dialog.input.getText());
        GameCanvas.refresh();
    }
}
