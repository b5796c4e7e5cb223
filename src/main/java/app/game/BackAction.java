/*
 * Soft-key action that leaves the item submenu for the action menu. It then undoes a move in
 * progress by carrying the plant back, or otherwise clears all selection state.
 */
package app.game;

public final class BackAction
        implements Action {
    private BattleScreen2 screen;

    BackAction(BattleScreen2 screen) {
        this.screen = screen;
    }

    public final void run() {
        if (this.screen.activeItem == this.screen.actionItem) {
            this.screen.activeItem = this.screen.actionMenu;
            this.screen.cancelItem = this.screen.exitItem;
        }
        // While a move is active, swapSlots returns the plant to dragSlot and resets selection
        // itself.
        if (this.screen.dragMode == 1) {
            this.screen.swapSlots(this.screen.cursor, this.screen.dragSlot);
            return;
        }
        BattleScreen2.resetSelectionOf(this.screen);
    }
}
