/*
 * Holds an account name and token given at construction. When run, it sends them in -55 between
 * the user's name and SkyGardenMidlet.clientInfo, then shows a wait message.
 */
package app.game;

import app.game.main.GameCanvas;
import app.game.main.SkyGardenMidlet;

/**
 * Sends the given account name and token and shows a wait message.
 */
public final class SendRequestAction2 implements Callback {
    private final String accountName;
    private final String token;

    /**
     * The session argument is not stored.
     */
    SendRequestAction2(Session session, String accountName, String token) {
        this.accountName = accountName;
        this.token = token;
    }

    public final void run() {
        PacketSender.getInstance().sendOpcodeNeg55(SkyGardenMidlet.user.name, this.accountName, this.token, SkyGardenMidlet.clientInfo);
        GameCanvas.showMessage("Xin chờ");
    }
}
