/*
 * Deletes the last character of the chat input as a backspace would, and hides the chat once the
 * input is empty.
 */
package unnamed;

public final class ClearCheckAction implements Command2 {
    private SoundManager chat;

    ClearCheckAction(SoundManager chat) {
        this.chat = chat;
    }

    public final void run() {
        // Key code 8 is the text field's backspace.
        this.chat.messageView.keyPressed(8);
        if (this.chat.messageView.getText().equals("")) {
            this.chat.visible = false;
        }
    }
}
