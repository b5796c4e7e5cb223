/*
 * Sends the drag source slot and the currently selected slot, but only while dragMode is 1; in any
 * other mode it does nothing.
 */
package unnamed;

public final class PlaceAction implements Command2 {
    PlaceAction(PlantBattleScreen screen) {
	this.screen = screen;
    }

    private PlantBattleScreen screen;

    public final void run() {
        if (screen.dragMode == 1) {
            PacketSender2.getInstance().sendShortPair4(this.screen.dragFromSlot, this.screen.selectedIndex);
        }
    }
}
