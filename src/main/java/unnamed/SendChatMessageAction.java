/*
 * Tells the player the message was sent before it is sent. sendByteOptString then gets 1 and the
 * message fixed at construction.
 */
package unnamed;

import main.AppState;

public final class SendChatMessageAction implements Command2
{
    private final String message;
    
    SendChatMessageAction(final PacketHandler handler, final String message) {
        this.message = message;
    }
    
    @Override
    public final void run() {
        AppState.showMessage("Gửi tin nhắn thành công");
        PacketSender2.getInstance().sendByteOptString(1, this.message);
    }
}
