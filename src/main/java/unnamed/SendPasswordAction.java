package unnamed;

import main.AppState;

/**
 * "Gửi" on the change-password form: the old and the new password go out as -44 (0, old, new)
 * when the new one was typed the same twice; the server answers with a message.
 */
public final class SendPasswordAction implements Command2 {
    private final Button[] fields;

    SendPasswordAction(FarmScreen screen, Button[] fields) {
        this.fields = fields;
    }

    public final void run() {
        if (!this.fields[1].getText().equals(this.fields[2].getText())) {
            AppState.showMessage("Mật khẩu nhập lại không đúng");
            return;
        }
        PacketSender2.getInstance().sendShortAndStrings(0, this.fields[0].getText(), this.fields[1].getText());
        ButtonMenu.getInstance().release();
    }
}
