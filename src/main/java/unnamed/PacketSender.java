/*
 * Outgoing side of a connection: queue a packet to send, or drop the connection.
 */
package unnamed;

public interface PacketSender {

    public abstract void send(Packet packet);

    public abstract void disconnect();
}
