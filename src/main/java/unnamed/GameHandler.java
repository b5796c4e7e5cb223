/*
 * Installs a single shared handler as the packet dispatcher's fallback. For four packet types it
 * decodes the payload and forwards the fields to GameEvents; every other type goes to the parent
 * room handler. install creates the instance lazily and reuses it, and cinitclone and clears drop
 * it so the next install builds a new one.
 */
package unnamed;

public final class GameHandler extends RoomPacketHandler {

    private static GameHandler instance;

    public static void cinitclone() {
        instance = null;
    }

    public static void install() {
        PacketHandler handler = PacketHandler.getInstance();
        if (instance == null) {
            instance = new GameHandler();
        }
        // The handler is assigned on every call, so a repeated install re-attaches the same
        // instance.
        handler.fallbackHandler = instance;
    }

    /**
     * Each case reads the fields in the exact order they appear on the wire, so the reads must not
     * be reordered. Any read failure, for example a payload shorter than expected, is printed and
     * the packet is dropped.
     */
    public final void onPacket(Packet packet) {
        try {
            switch (packet.type) {
                case 7: {
                    // The two leading shorts are read only to advance the stream and are
                    // discarded.
                    packet.input().readShort();
                    packet.input().readShort();
                    short value = packet.input().readShort();
                    int plotIdx = packet.input().readInt();
                    GameEvents.getInstance().onValue(plotIdx, value);
                    return;
                }
                case 14: {
                    packet.input().readShort();
                    packet.input().readShort();
                    int dur = packet.input().readInt();
                    GameEvents.getInstance().onId(dur);
                    return;
                }
                case 18: {
                    packet.input().readShort();
                    packet.input().readShort();
                    int targetId = packet.input().readInt();
                    short cropSeed = packet.input().readShort();
                    short cropTicks = packet.input().readShort();
                    byte flag = packet.input().readByte();
                    int ripePlots = packet.input().readInt();
                    GameEvents.getInstance().onRecord(cropSeed, cropTicks, flag, targetId, ripePlots);
                    return;
                }
                case 21: {
                    packet.input().readShort();
                    packet.input().readShort();
                    int petId = packet.input().readInt();
                    boolean buff = packet.input().readBoolean();
                    GameEvents.getInstance().onFlag(petId, buff);
                    return;
                }
            }
            // Only types without a case above reach the parent handler, because each case returns.
            super.onPacket(packet);
            return;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public static void clears() {
        instance = null;
    }

    static {
        Static.regClass(16);
        cinitclone();
    }
}
