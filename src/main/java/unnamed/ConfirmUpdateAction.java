/*
 * Logs straight into the first server in GameDataStore's list when that list is non-null and
 * non-empty. Otherwise it asks whether to open the update page. The login path stores the chosen
 * host and port in SkyGardenMidlet's static fields before connecting, and those fields are what
 * connect receives. It then sends the saved login name, password and info as one packet.
 */
package unnamed;

import main.AppState;
import main.SkyGardenMidlet;

/**
 * Connects to the first listed server if there is one; otherwise asks
 * whether to open the update page.
 */
public final class ConfirmUpdateAction implements Command2 {

    /**
     * Read by OpenUpdatePageAction, which closes this screen after requesting the update page.
     */
    final GardenScreen parent;

    public ConfirmUpdateAction(GardenScreen parent) {
        this.parent = parent;
    }

    @Override
    public final void run() {
        if (GameDataStore.getInstance().serverEntries != null
                && GameDataStore.getInstance().serverEntries.size() != 0) {

            // The first entry must be a TextRow, or the cast throws. Its hint holds the host and
            // its kind holds the port.
            TextRow chatEntry = (TextRow) GameDataStore.getInstance().serverEntries.elementAt(0);

            Widget entry = chatEntry;
            SkyGardenMidlet.serverHost = chatEntry.hint;
            SkyGardenMidlet.serverPort = entry.kind;

            // The socket is connected before the login packet is sent. The return below skips the
            // update prompt.
            SocketClient.getInstance().connect(SkyGardenMidlet.serverHost, SkyGardenMidlet.serverPort);
            PacketSender2.getInstance().sendThreeStrings(SkyGardenMidlet.loginName,
                    SkyGardenMidlet.loginPassword, SkyGardenMidlet.loginInfo);
            return;
        }

        AppState.showConfirm("Bạn có muốn chuyển đến trang cập nhật phiên bản mới không ?",
                new OpenUpdatePageAction(this));
    }
}
