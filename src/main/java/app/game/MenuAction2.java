/*
 * Callback that shows the non-host popup menu. It lists the shared inbox, friends, achievements,
 * ranking and help commands, adds invite and view-info only when more than one seat is occupied,
 * and puts the table's leave button last.
 */
package app.game;

import app.game.main.GameCanvas;

import java.util.Vector;

public final class MenuAction2
        implements Callback {
    private TableScreen table;

    MenuAction2(TableScreen paramTableScreen) {
        this.table = paramTableScreen;
    }

    public final void run() {
        Vector vector = new Vector();
        vector.addElement(BaseScreen.inboxCommand);
        vector.addElement(BaseScreen.friendsCommand);
        vector.addElement(TableScreen.achievementsCommand);
        vector.addElement(TableScreen.rankingCommand);
        vector.addElement(BaseScreen.helpCommand);
        // countSeated counts seats whose assetId is not -1, so a lone player sees neither entry.
        if (this.table.countSeated() > 1) {
            vector.addElement(this.table.inviteButton);
            vector.addElement(this.table.viewInfoButton);

        }
        vector.addElement(this.table.leaveButton);
        GameCanvas.popupMenu.show(vector, 0);

    }
}
