/*
 * Sends the chat text to the panel's target, then clears and hides the panel. Sends less than two
 * seconds after the last one are dropped.
 */
package app.game;

public final class ThrottledAction
        implements Action {
    private ChatPanel chat;

    ThrottledAction(ChatPanel chat) {
        this.chat = chat;
    }

    public final void run() {
        long now;
        // Ignore sends that come less than two seconds after the previous one
        if ((now = System.currentTimeMillis()) - this.chat.timestamp < 2000L) {
            return;
        }
        // With no target nothing is sent and the timestamp stays, so the next press is not
        // throttled by this one.
        if (this.chat.target != null) {
            this.chat.target.sendMessage(this.chat.messageView.getText());
            this.chat.messageView.setText("");
            this.chat.visible = false;
            this.chat.timestamp = now;
        }
    }
}
