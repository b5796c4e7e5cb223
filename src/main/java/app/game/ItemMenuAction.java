/*
 * Opens the context menu for the slot under the battle screen's cursor, first switching the soft
 * keys to the item menu and Back. The entries depend on the slot. Empty slots go to showItemMenu.
 * Pots whose plant state is -1 get plant, use, harvest and remove entries. Pots with a plant get
 * strengthen, remove, infoItem and the info toggle.
 */
package app.game;

import app.game.main.GameCanvas;

import java.util.Vector;

public final class ItemMenuAction
        implements Action {
    private BattleScreen2 screen;

    ItemMenuAction(BattleScreen2 screen) {
        this.screen = screen;
    }

    public final void run() {
        if (this.screen.activeItem != this.screen.actionItem) {
            this.screen.activeItem = this.screen.actionItem;
            this.screen.cancelItem = this.screen.backItem;
        }
        Vector items = new Vector();
        int count;
        // showItemMenu returning true means it has dealt with the slot itself.
        if (this.screen.slots[this.screen.cursor].state == -1) {
            if (this.screen.showItemMenu(this.screen.pendingItem, items, this.screen.cursor)) {
                return;
            }
        } else if (this.screen.slots[this.screen.cursor].anim.state == -1) {
            // A remembered target is resent while the store still holds some of it; otherwise it
            // is forgotten and the plant menu opens instead.
            if (this.screen.pendingTarget != -1) {
                GameStore.getInstance();
                if ((count = GameStore.getEntry(this.screen.pendingTarget, GameStore.getInstance().gold)) > 0) {
                    PacketSender.getInstance().sendOpcodeNeg88(this.screen.cursor, this.screen.pendingTarget);
                    return;
                }
                this.screen.pendingTarget = -1;
                this.screen.plantItem.action.run();
                return;
            }
            items.addElement(this.screen.plantItem);
            items.addElement(this.screen.useItem);
            items.addElement(this.screen.harvestItem);
            items.addElement(this.screen.removeItem);
        } else {
            items.addElement(this.screen.strengthenItem);
            items.addElement(this.screen.removeItem);
            items.addElement(this.screen.infoItem);
            items.addElement(this.screen.infoToggleItem);
        }
        if (items.size() > 0) {
            GameCanvas.menu.showMenu(items);
        }
    }
}
