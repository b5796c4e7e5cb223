package unnamed;

import main.AppState;

/**
 * Sends the chosen garden id and closes the dialog.
 */
public final class OpenGardenAction implements Command2 {

    private final int gardenId;

    OpenGardenAction(RoomPacketHandler handler, int gardenId) {
        this.gardenId = gardenId;
    }

    @Override
    public final void run() {
        // Sends the id with an empty string and true; the dialog closes after sending.
        PacketSender2.getInstance().sendIntBoolString(gardenId, "", true);
        AppState.closeDialog();
    }
}
