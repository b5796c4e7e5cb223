/*
 * Carries out a confirmed removal. It plays effect 0 over the cursor's plot, resets the tile and
 * sends -17 with -1, then goes back.
 */
package app.game;

import app.game.main.GameCanvas;

public final class ConfirmRemoveAction2 implements Callback {
    private RemoveTreeAction2 menu;
    /**
     * The tile captured when the prompt was shown.
     */
    private final Enemy tile;

    ConfirmRemoveAction2(RemoveTreeAction2 menu, Enemy tile) {
        this.menu = menu;
        this.tile = tile;
    }

    public final void run() {
        // The cursor is read again now, when confirmation runs. Index 7 on a 3-column grid gives
        // column 7 % 3 = 1 and row 7 / 3 = 2.
        int index = this.menu.garden.cursor[0];
        int x = this.menu.garden.columnX[index % this.menu.garden.columns];
        int y = this.menu.garden.rowY[index / this.menu.garden.columns];
        TimedEffect effect;
        (effect = new TimedEffect()).init(0, x - 10, y - 40);
        this.tile.reset();
        PacketSender.getInstance().sendOpcodeNeg17(GardenScene.lastSceneType == 0, this.menu.garden.cursor[0], -1);
        GameCanvas.back();
    }
}
