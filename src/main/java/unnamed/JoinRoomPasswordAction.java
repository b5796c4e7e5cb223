package unnamed;

import main.AppState;

public final class JoinRoomPasswordAction implements Command2 {
    private JoinRoomAction parent;
    private final WaitingTable table;

    JoinRoomPasswordAction(JoinRoomAction listCommand, WaitingTable item) {
        parent = listCommand;
        this.table = item;
    }

    @Override
    public final void run() {
        // The password box closes first, so it does not stay open over the table.
        AppState.closeDialog();
        AppState.showMessage("Xin chờ");
        // Sends whatever text the field holds, which may be empty.
        PacketSender2.getInstance().sendShortsAndString(parent.screen.categoryId, this.table.kind, AppState.inputDialog.input.getText());
        AppState.refresh();
    }
}
