/*
 * Callback that builds the host's popup menu and shows it. The entries come in this order: a
 * MainMenu2 option of type 3, a password item wired to SetPasswordAction, the table's
 * setStakeButton, a kick item, and the shared inbox, achievements, ranking, friends and help
 * commands. Invite and view-info follow, and the leave button comes last.
 */
package app.game;

import app.game.main.GameCanvas;

import java.util.Vector;

public final class HostMenuAction
        implements Callback {
    private TableScreen table;

    HostMenuAction(TableScreen paramTableScreen) {
        this.table = paramTableScreen;
    }

    public final void run() {
        Vector vector = new Vector();
        vector.addElement(MainMenu2.getInstance().createOption("Đặt cược", "Tiền cược", 3));
        vector.addElement(new MenuItem("Đặt mật khẩu", new SetPasswordAction(this)));
        // setStakeButton is left out while a TicTacToe screen is current.
        if (!(GameCanvas.currentScreen instanceof TicTacToe)) {
            vector.addElement(this.table.setStakeButton);
        }
        vector.addElement(TableScreen.createKickItem(this.table, true));
        vector.addElement(BaseScreen.inboxCommand);
        vector.addElement(TableScreen.achievementsCommand);
        vector.addElement(TableScreen.rankingCommand);
        vector.addElement(BaseScreen.friendsCommand);
        vector.addElement(BaseScreen.helpCommand);
        // Invite and view-info need more than one occupied seat; countSeated counts seats whose
        // assetId is not -1.
        if (this.table.countSeated() > 1) {
            vector.addElement(this.table.inviteButton);
            vector.addElement(this.table.viewInfoButton);

        }
        vector.addElement(this.table.leaveButton);
        GameCanvas.popupMenu.show(vector, 0);
    }
}
