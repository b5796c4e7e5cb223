/*
 * Deletes one character from the chat text and hides the chat panel once the text becomes empty.
 */
package app.game;

public final class ClearCheckAction
        implements Action {
    private ChatPanel chat;

    ClearCheckAction(ChatPanel chat) {
        this.chat = chat;
    }

    public final void run() {
        this.chat.messageView.backspace();
        if (this.chat.messageView.getText().equals("")) {
            this.chat.visible = false;
        }
    }
}
