/*
 * Sends the chat's typed text to its target, then clears the field, hides the chat and records the
 * send time; presses within two seconds of the last recorded send are dropped.
 */
package unnamed;

public final class ThrottledAction implements Command2 {
    private SoundManager chat;

    ThrottledAction(SoundManager chat) {
        this.chat = chat;
    }

    public final void run() {
        long now;
        // Ignore sends that come less than two seconds after the previous one
        if ((now = System.currentTimeMillis()) - this.chat.timestamp < 2000L) {
            return;
        }
        // With no target nothing is sent and the timestamp stays unchanged, so the next press is
        // not throttled.
        if (this.chat.target != null) {
            this.chat.target.showMessage(this.chat.messageView.getText());
            this.chat.messageView.setText("");
            this.chat.visible = false;
            this.chat.timestamp = now;
        }
    }
}
