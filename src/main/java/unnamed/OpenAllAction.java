/*
 * Sends a single empty request through sendEmptyB2; it serves as the table's open-all command.
 */
package unnamed;

public final class OpenAllAction implements Command2 {
    OpenAllAction(CardTable card) {
    }

    @Override
    public final void run() {
        PacketSender2.getInstance().sendEmptyB2();
    }
}
