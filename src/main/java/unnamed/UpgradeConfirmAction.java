/*
 * Accept action added by ShowUpgradeDialogAction. It takes the selected TextRow's hint as the host
 * and its kind as the port, returns from the list, marks the socket disconnected, and then calls
 * connectToServer on the garden screen.
 */
package unnamed;

import main.SkyGardenMidlet;

public final class UpgradeConfirmAction implements Command2 {

    private ShowUpgradeDialogAction owner;

    UpgradeConfirmAction(ShowUpgradeDialogAction owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // Same server pick as page switching, and the same connection.
        TextRow chatEntry = (TextRow) ItemListScreen.getInstance().getSelectedItem();

        // The cast above throws if the selected item is not a TextRow.
        Widget entry = chatEntry;
        SkyGardenMidlet.serverHost = chatEntry.hint;
        SkyGardenMidlet.serverPort = entry.kind;

        ItemListScreen.getInstance().back();
        // Cleared before connectToServer runs, just as in SwitchToPageAction.
        SocketClient.getInstance().connected = false;

        ShowUpgradeDialogAction dialog;
        dialog = this.owner;
        dialog.owner.connectToServer();
    }
}
