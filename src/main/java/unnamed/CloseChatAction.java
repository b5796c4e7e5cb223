/*
 * Closes the message window by calling onHide on the window it was built with.
 */
package unnamed;

/**
 * Leaves the message window.
 */
public final class CloseChatAction implements Command2 {
    private ScreenManager window;

    CloseChatAction(ScreenManager window) {
        this.window = window;
    }

    public final void run() {
        window.onHide();
    }
}
