/*
 * Sends the chosen crop's asset id and mark. When selected is true it sends -102 with cursor[2],
 * otherwise -18 with cursor[1]; both carry the scene-type flag.
 */
package app.game;

public final class SendSelectionAction implements Callback {
    private FarmScreen garden;
    private final boolean selected;
    /**
     * Crop captured at construction; its values are read when run is called.
     */
    private final Crop slot;

    SendSelectionAction(FarmScreen garden, boolean selected, Crop crop) {
        this.garden = garden;
        this.selected = selected;
        this.slot = crop;
    }

    public final void run() {
        if (this.selected) {
            PacketSender.getInstance().sendOpcodeNeg102(GardenScene.lastSceneType == 0, this.garden.cursor[2], this.slot.assetId, this.slot.mark);
        } else {
            PacketSender.getInstance().sendOpcodeNeg18(GardenScene.lastSceneType == 0, this.garden.cursor[1], this.slot.assetId, this.slot.mark);
        }
    }
}
