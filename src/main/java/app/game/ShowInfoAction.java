/*
 * Callback that leaves the room held in its ExitRoomAction's room field, through
 * TableScreen.leaveTable.
 */
package app.game;

public final class ShowInfoAction
        implements Callback {
    private ExitRoomAction roomMenuItem;

    ShowInfoAction(ExitRoomAction paramRoomMenu) {
        roomMenuItem = paramRoomMenu;
    }

    public final void run() {
        TableScreen.leaveTable(roomMenuItem.room);
    }
}
