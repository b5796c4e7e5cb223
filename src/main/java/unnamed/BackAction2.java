package unnamed;

import main.AppState;

public final class BackAction2 implements Command2 {
    BackAction2(PacketHandler handler) {
    }

    public final void run() {
        // RewardScreen2 is shown first, and only then is the dialog closed.
        RewardScreen2.getInstance().refresh();
        AppState.closeDialog();
    }
}
