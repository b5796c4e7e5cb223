/*
 * Plants on the plot under cursor[0]. In scene type 0 it clears the animation flip flag and plays
 * an effect and sparkle; then it sends -12 and starts dragging.
 */
package app.game;

public final class PlantSeedAction implements Callback {
    private FarmScreen garden;

    PlantSeedAction(FarmScreen garden) {
        this.garden = garden;
    }

    public final void run() {
        if (GardenScene.lastSceneType == 0) {
            int index = this.garden.cursor[0];
            ((Enemy) this.garden.plots[index]).anim.flip = false;
            int x = this.garden.columnX[index % this.garden.columns];
            int y = this.garden.rowY[index / this.garden.columns];
            TimedEffect effect;
            (effect = new TimedEffect()).init(1, x + 10, y - 50);
            Effect3 sparkle;
            (sparkle = new Effect3()).interval = 10;
            sparkle.duration = 60;
            sparkle.start(x, y - 50);
        }

        // This runs in every scene type, passing the owner id and cursor index.
        PacketSender.getInstance().sendOpcodeNeg12(GardenScene.lastSceneType == 0, this.garden.ownerId, this.garden.cursor[0]);
        FarmScreen.setDragging(this.garden, true);
    }
}
