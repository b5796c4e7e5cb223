/*
 * Callback for received packets and for connection failure or loss, as called by ReadLoop and
 * ConnectTask.
 */
package unnamed;

public interface PacketListener {

    public abstract void onPacket(Packet packet);

    public abstract void onConnectFailed();

    public abstract void onClose();
}
