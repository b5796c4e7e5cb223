/*
 * Requests opening the screen's selected slot on the current table, skipping slots already marked
 * open; selectedSlot must be a valid index when this runs.
 */
package app.game;

public final class OpenSlotListener implements Callback {
    private GardenGridScreen screen;

    OpenSlotListener(GardenGridScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        if (!this.screen.slotFilled[this.screen.selectedSlot]) {
            PacketSender.getInstance().sendOpcode99Byte(TableScreen.tableId, this.screen.selectedSlot);
        }
    }
}
