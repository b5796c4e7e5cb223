/*
 * Lists a room's benches under three tabs and picks command sets by mode. In solo mode, choosing
 * goes through ConfirmEntryListener and closing through ResetRoomListener; otherwise choosing goes
 * through SelectEntryListener with the inherited back and close commands. setEntryTime updates a
 * bench's amount from server data.
 */
package app.game;

public final class RoomMenuScreen extends InventoryScreen {
    private static RoomMenuScreen instance;
    private MenuItem selectCommand;

    static {
        Static.regClass(22);
        cinitclone();
    }

    public static RoomMenuScreen getInstance() {
        if (instance == null) {
            instance = new RoomMenuScreen();
        }
        return instance;
    }

    public RoomMenuScreen() {
        this.tabs = new String[]{"B\u00e0n", "T\u00ecnh tr\u1ea1ng", "C\u01b0\u1ee3c"};
        this.selectCommand = new MenuItem("Ch\u1ecdn", new SelectEntryListener(this));
    }

    @Override
    public final void onShow() {
        super.onShow();
        if (TableScreen.soloMode) {
            this.centerCommand = null;
            this.leftCommand = new MenuItem("Ch\u1ecdn", new ConfirmEntryListener(this));
            this.rightCommand = new MenuItem("Đóng", new ResetRoomListener(this));
            this.title = new StringBuffer(String.valueOf(this.room.capacity)).append(" ph\u00f2ng ").append(TableScreen.roomId).toString();
            return;
        }
        this.leftCommand = this.selectCommand;
        this.centerCommand = this.backCommand;
        this.rightCommand = this.closeCommand;
    }

    @Override
    public final void setEntryTime(int entryId, long timeMs) {
        if (this.benches != null && this.benches.size() > 0) {
            for (int i = 0; i < this.benches.size(); i++) {
                Bench entry = (Bench) this.benches.elementAt(i);
                if (entry.id == entryId) {
                    entry.amount = timeMs;
                }
            }
        }
    }

    public static void cinitclone() {
    }

    public static void clears() {
        instance = null;
    }
}
