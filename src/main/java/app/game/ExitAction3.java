/*
 * Exit command of the home scene; it asks for confirmation before an ExitConfirmAction2 tears the
 * scene down.
 */
package app.game;

import app.game.main.GameCanvas;

public final class ExitAction3 implements Callback {
    /**
     * Read by ExitConfirmAction2 to hide this scene.
     */
    final Scene menu;

    ExitAction3(Scene oldmenu) {
        this.menu = oldmenu;
    }

    public final void run() {
        GameCanvas.showConfirm("Bạn có muốn thoát không?", new ExitConfirmAction2(this));
    }
}
