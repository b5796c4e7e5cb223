/*
 * Close callback of QuantityDialog that only pops the current screen.
 */
package app.game;

import app.game.main.GameCanvas;

public final class QuantityCloseAction implements Callback {
    QuantityCloseAction(final QuantityDialog quantityDialog) {
    }

    @Override
    public final void run() {
        GameCanvas.popScreen();
    }
}
