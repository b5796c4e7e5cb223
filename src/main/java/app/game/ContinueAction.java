/*
 * Menu callback that resumes the current screen's state and then closes the game menu.
 */
package app.game;

import app.game.main.GameCanvas;

public final class ContinueAction implements Callback {
    ContinueAction(final GamePacketHandler handler) {
    }
    
    @Override
    public final void run() {
        BaseScreen.screen.state.resume();
        GameCanvas.closeMenu();
    }
}
