/*
 * Lists tables under three column headings. When RoomScreen.offlineMode is set, the commands
 * become select and close actions and the title names the lobby and room; otherwise the shared
 * join, menu and exit commands are used.
 */
package unnamed;

public final class RoomListScreen extends ListScreen {
    private static RoomListScreen instance;
    private Label joinButton;

    static {
        Static.regClass(22);
        cinitclone();
    }

    public static RoomListScreen getInstance() {
        if (instance == null) instance = new RoomListScreen();
        return instance;
    }

    public RoomListScreen() {
        this.helpLines = new String[]{"Bàn", "Tình trạng", "Cược"};
        this.joinButton = new Label("Chọn", new JoinRoomAction(this));
    }

    public final void onShow() {
        super.onShow();
        if (RoomScreen.offlineMode) {
            this.centerCommand = null;
            this.leftCommand = new Label("Chọn", new SelectRoomAction(this));
            this.rightCommand = new Label("Đóng", new CloseRoomAction(this));
            this.title = new StringBuffer(String.valueOf(RoomPacketHandler.lobbyName)).append(" phòng ").append(RoomScreen.roomNo).toString();
        } else {
            this.leftCommand = this.joinButton;
            this.centerCommand = this.menuItem;
            this.rightCommand = this.exitItem;
        }
    }

    /**
     * Stores deadline in the amount of every listed table whose kind equals tableId; it does
     * nothing when the list is missing or empty.
     */
    public final void setRoomDeadline(int tableId, long deadline) {
        if (this.items == null || this.items.size() <= 0) {
            return;
        }
        for (int i = 0; i < this.items.size(); i++) {
            WaitingTable room = (WaitingTable) this.items.elementAt(i);
            if (room.kind == tableId) room.amount = deadline;
        }
    }

    public static void cinitclone() {
    }

    public static void clears() {
        RoomListScreen.instance = null;
    }

}
