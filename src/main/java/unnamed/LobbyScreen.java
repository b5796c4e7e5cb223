package unnamed;

import java.util.Vector;

import main.AppState;

/**
 * "Phòng chờ": the rooms of a game's lobby (1 for caro, 88 for the card games). Choosing a room
 * asks for its tables; "Thoát" leaves the games for the farm.
 */
public final class LobbyScreen extends ListScreen {
    private static LobbyScreen instance;
    private Label selectItem;

    public static LobbyScreen getInstance() {
        if (instance == null) {
            instance = new LobbyScreen();
        }
        return instance;
    }

    public LobbyScreen() {
        this.helpLines = new String[]{"Phòng", "Tình trạng"};
        this.selectItem = new Label("Chọn", new SelectLobbyAction(this));
    }

    /** Shows the rooms. */
    public final void setRooms(Vector rooms) {
        this.setItems(rooms);
        this.refresh();
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final void onShow() {
        super.onShow();
        this.leftCommand = this.selectItem;
        this.centerCommand = this.menuItem;
        this.rightCommand = this.exitItem;
    }

    /** "Cập nhật" asks for the rooms again. */
    protected final void fetchItems() {
        PacketSender2.getInstance().sendRawTypeInt(RoomScreen.offlineMode ? 88 : 1);
    }

    /** Leaves the lobby: game mode 0 takes the player back to the farm. */
    public final void onHide() {
        AppState.listLayout.release();
        AppState.showWaiting("Xin chờ");
        PacketSender2.getInstance().sendByteG(0);
    }

    public static void clears() {
        instance = null;
    }
}
