package app.game;

import app.game.main.GameCanvas;

import java.util.Vector;

/**
 * Opens a menu offering the details and the prize winners list.
 */
public final class ShowDetailMenuAction implements Callback {
    ShowDetailMenuAction(ConfirmScreen confirmScreen) {
    }

    public final void run() {
        // Details comes first and the winners list second; the confirm screen argument is not
        // kept.
        Vector<MenuItem> items = new Vector<>();
        items.addElement(new MenuItem("Chi tiết", new WaitAndRefreshAction(this)));
        items.addElement(new MenuItem("Danh sách trúng thưởng", new WaitAndRequestAction(this)));
        GameCanvas.menu.show(items, 0);
    }
}
