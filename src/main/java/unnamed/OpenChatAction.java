package unnamed;

/**
 * Opens the chat input bar for the message window's shown conversation.
 */
public final class OpenChatAction implements Command2 {
    private ScreenManager window;

    OpenChatAction(ScreenManager window) {
        this.window = window;
    }

    public final void run() {
        SoundManager.getInstance().open(window);
    }
}
