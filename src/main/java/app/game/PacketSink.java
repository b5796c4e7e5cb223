package app.game;

/** Outbound packet transport. */
public interface PacketSink {
    void handlePacket(Packet p);
    void close2();
}
