/*
 * Starts the game picked from the list that Scene.showGameList fills, or returns to the home scene
 * for any other entry.
 */
package app.game;

import app.game.main.GameCanvas;

public final class ChooseGameAction implements Callback {
    ChooseGameAction(Scene oldmenu) {

    }

    public final void run() {
        // The selected entry is cast to InfoLabel, so every item in the list must be one;
        // showGameList only adds InfoLabel entries.
        Entry entry = (InfoLabel)ItemListScreen.getInstance().getSelectedItem();
        // The waiting indicator is shown before the switch, so it is also shown on the default
        // path.
        GameCanvas.showWaiting("Xin chờ");
        // Maps list asset ids to the game code sent with opcode -67: 0 to 8, 1 to 7, 2 to 1, 3 to
        // 5, 4 to 6.
        switch(entry.assetId) {
            case 0 :
                GameState.getInstance().sendOpcodeNeg67(8);
                return;
            case 1 :
                GameState.getInstance().sendOpcodeNeg67(7);
                return;
            case 2 :
            	GameState.getInstance().sendOpcodeNeg67(1);
                return;
            case 3 :
            	GameState.getInstance().sendOpcodeNeg67(5);
                return;
            case 4 :
            	GameState.getInstance().sendOpcodeNeg67(6);
                return;
            // Asset id 5 is the last list entry and reaches this branch, as does any id not
            // matched above.
            default :
                GameCanvas.closeMenu();
                Scene.getInstance().show();
                GameState.getInstance().sendOpcodeNeg76();
                FriendScreen.getInstance().onShow();
                return;
        }
    }
}
