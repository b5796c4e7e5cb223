/*
 * Lists the strengthening gems allowed for the cursor plant, using keys 67 and 68 as in
 * BattleScreen2's coins and gems. cropId 0 offers both gems, cropId 67 offers only the first, and
 * any other value offers only the second. Each entry is built by BattleScreen2.createUseItem, so
 * choosing one runs UseItemAction with that gem.
 */
package app.game;

import app.game.main.GameCanvas;

import java.util.Vector;

public final class StrengthenAction
        implements Action {
    private BattleScreen2 screen;

    StrengthenAction(BattleScreen2 screen) {
        this.screen = screen;
    }

    public final void run() {
        InventoryItem firstGem = new InventoryItem(67);
        InventoryItem secondGem = new InventoryItem(68);
        Vector items = new Vector();
        if (this.screen.slots[this.screen.cursor].anim.cropId == 0) {
            items.addElement(BattleScreen2.createUseItem(this.screen, firstGem));
            items.addElement(BattleScreen2.createUseItem(this.screen, secondGem));
        } else if (this.screen.slots[this.screen.cursor].anim.cropId == 67) {
            items.addElement(BattleScreen2.createUseItem(this.screen, firstGem));
        } else {
            items.addElement(BattleScreen2.createUseItem(this.screen, secondGem));
        }
        if (items.size() > 0) {
            GameCanvas.menu.showMenu(items);
        }
    }
}
