/*
 * Shows the top-level action menu, listing in order the item action entry, root, plant menu, open
 * land, shop and fight entries that the battle screen builds once.
 */
package app.game;

import app.game.main.GameCanvas;

import java.util.Vector;

public final class ShowMainMenuAction
        implements Action {
    private BattleScreen2 screen;

    ShowMainMenuAction(BattleScreen2 screen) {
        this.screen = screen;
    }

    public final void run() {
        Vector items = new Vector();
        items.addElement(this.screen.actionItem);
        items.addElement(this.screen.rootMenu);
        items.addElement(this.screen.plantMenu);
        items.addElement(this.screen.openLandItem);
        items.addElement(this.screen.shopItem);
        items.addElement(this.screen.fightItem);
        GameCanvas.menu.showMenu(items);
    }
}
