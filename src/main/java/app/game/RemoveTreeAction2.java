/*
 * Removes the crop on the plot under cursor[0]. Kind -49 goes at once with effect 0, a local reset
 * and -17 with -1; other kinds first ask for confirmation through ConfirmRemoveAction2.
 */
package app.game;

import app.game.main.GameCanvas;

public final class RemoveTreeAction2 implements Callback {
    /**
     * Package-visible because ConfirmRemoveAction2 reads the garden's cursor and grid through it.
     */
    final FarmScreen garden;

    RemoveTreeAction2(FarmScreen garden) {
        this.garden = garden;
    }

    public final void run() {
        Enemy plot;
        // The plot must be an Enemy, or the cast throws.
        if ((plot = (Enemy) this.garden.plots[this.garden.cursor[0]]).anim.kind == -49) {
            int index = this.garden.cursor[0];
            int x = this.garden.columnX[index % this.garden.columns];
            int y = this.garden.rowY[index / this.garden.columns];
            TimedEffect effect;
            (effect = new TimedEffect()).init(0, x - 10, y - 40);
            plot.reset();
            PacketSender.getInstance().sendOpcodeNeg17(GardenScene.lastSceneType == 0, this.garden.cursor[0], -1);
        } else {
            GameCanvas.showAlert("Bạn có muốn phá cây trồng", new ConfirmRemoveAction2(this, plot));
        }
    }
}
