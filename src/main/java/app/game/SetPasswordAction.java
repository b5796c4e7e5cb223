/*
 * Callback that sets up the input dialog with a password title, mode 3 and a
 * ConfirmPasswordAction, then shows it.
 */
package app.game;

import app.game.main.GameCanvas;

public final class SetPasswordAction
        implements Callback {
    SetPasswordAction(HostMenuAction paramHostMenu) {
    }

    public final void run() {
        GameCanvas.inputDialog.setup("Mật khẩu", new ConfirmPasswordAction(this), 3);
        GameCanvas.inputDialog.show();
    }
}
