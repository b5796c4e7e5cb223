/*
 * Hides the chat panel of the given SoundManager after clearing the text in its message view.
 */
package unnamed;

public final class HideChatAction implements Command2 {

    private SoundManager chat;

    HideChatAction(SoundManager panel) {
        this.chat = panel;
    }

    public void run() {
        this.chat.messageView.setText("");
        this.chat.visible = false;
    }
}
