package app.game;

/**
 * Handles each tick of the confirmation countdown and sends the
 * stored result once it has run out.
 */
public final class CountdownTickAction implements Callback {
    private ConfirmScreen game;

    CountdownTickAction(ConfirmScreen game) {
        this.game = game;
    }

    public final void run() {
        if (ConfirmScreen.countdown > 0) {
            PacketSender.getInstance().sendOpcodeNeg107();
            --ConfirmScreen.countdown;
        }
        // Reaching zero only moves the count to -1, so the result goes out on the next tick. From
        // 1: send -107, drop to 0, then to -1; the next tick sends the result.
        if (ConfirmScreen.countdown == 0) {
            --ConfirmScreen.countdown;
            return;
        }
        if (ConfirmScreen.countdown < 0) {
            if (!ConfirmScreen.getResult(this.game)) {
                PacketSender.getInstance().sendOpcodeNeg77(false);
            } else {
                PacketSender.getInstance().sendOpcodeNeg77(true);
            }
            this.game.currentMenu = null;
        }
    }
}
