package app.game;

import app.game.main.GameCanvas;

/**
 * Goes back from the current screen.
 */
public final class EndGameAction implements Callback {
    /**
     * The handler argument is ignored; run only goes back.
     */
    EndGameAction(RoomPacketHandler handler) {
    }

    public final void run() {
        GameCanvas.back();
    }
}
