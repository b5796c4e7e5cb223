/*
 * Callback that shows the popup menu with only two entries, the shared help command and then the
 * owning table's leave command, which runs LeaveAction.
 */
package app.game;

import app.game.main.GameCanvas;

import java.util.Vector;

public final class BackToMenuAction
        implements Callback {
    private TableScreen table;

    BackToMenuAction(TableScreen paramTableScreen) {
        table = paramTableScreen;
    }

    public final void run() {
        Vector vector = new Vector();
        vector.addElement(BaseScreen.helpCommand);
        vector.addElement(table.leaveCommand);
        GameCanvas.popupMenu.show(vector, 0);
    }
}
