/*
 * Uses the selected ItemListScreen row as the server, storing its hint as the host and its kind as
 * the port. It then leaves the list, marks the socket disconnected, and has the garden screen
 * connect.
 */
package unnamed;

import main.SkyGardenMidlet;

public final class SwitchToPageAction implements Command2 {
    private ShowSwitchPageDialogAction owner;

    SwitchToPageAction(ShowSwitchPageDialogAction owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // The selected item must be a TextRow, or the cast throws.
        TextRow chatEntry = (TextRow) ItemListScreen.getInstance().getSelectedItem();

        Widget entry = chatEntry;
        SkyGardenMidlet.serverHost = chatEntry.hint;
        SkyGardenMidlet.serverPort = entry.kind;

        ItemListScreen.getInstance().back();
        // Set false before connectToServer runs.
        SocketClient.getInstance().connected = false;

        ShowSwitchPageDialogAction dialog;
        dialog = this.owner;
        dialog.owner.connectToServer();
    }
}
