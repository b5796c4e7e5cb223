package unnamed;

public interface PacketListener {

    public abstract void onPacket(Packet packet);

    public abstract void onOpen();

    public abstract void onClose();
}
