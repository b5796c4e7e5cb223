/*
 * Close-button callback for ChatPanel: empties the input text, then hides the panel.
 */
package app.game;

public final class CloseAction implements Callback {

    private ChatPanel chat;

    CloseAction(ChatPanel panel) {
        this.chat = panel;
    }

    public void run() {
        this.chat.messageView.setText("");
        this.chat.visible = false;
    }
}
