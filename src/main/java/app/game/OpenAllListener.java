/*
 * Asks the server to open every slot by sending opcode 107 with no arguments.
 */
package app.game;

public final class OpenAllListener implements Callback {
    OpenAllListener(GardenGridScreen screen) {
    }

    @Override
    public final void run() {
        PacketSender.getInstance().sendOpcode107();
    }
}
