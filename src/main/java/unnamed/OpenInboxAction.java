package unnamed;

import main.AppState;

/**
 * "Tin nhắn" in a room's menu: opens the message window over the room, as '*' does on the farm.
 */
public final class OpenInboxAction implements Command2 {
    public final void run() {
        if (ScreenManager.getInstance().screens.size() > 0) {
            ScreenManager.getInstance().setCurrent(AppState.currentScreen);
            Screen2.unread = 0;
        } else {
            AppState.showMessage("Không có tin nhắn đến");
        }
    }
}
