/*
 * Menu callback that reopens the shared input dialog with a prompt. Its confirmation is wired to
 * an AmountConfirmAction carrying the same type.
 */
package app.game;

import app.game.main.GameCanvas;

public final class AmountInputAction implements Callback {
    private Scene menu;
    private final String text;
    private final int type;

    AmountInputAction(Scene scene, String text, int type) {
        this.menu = scene;
        this.text = text;
        this.type = type;
    }

    public final void run() {
        // Setting this flag makes Scene.paintOverlay draw its overlay until the next frame whose
        // counter is a multiple of 300.
        menu.visible = true;
        GameCanvas.inputDialog.open(text, new AmountConfirmAction(this, type), 1);
        GameCanvas.inputDialog.show();
    }
}
