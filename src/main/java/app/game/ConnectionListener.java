package app.game;

/**
 * Nhận gói tin từ socket và sự kiện ngắt kết nối.
 */
public interface ConnectionListener {

	/** Một gói tin đã được đọc từ input stream. */
	void onPacket(Packet packet);

	/** Kết nối thất bại khi đang thiết lập. */
	void onConnectFailed();

	/** Kết nối bị mất sau khi đã hoạt động bình thường. */
	void onDisconnected();
}
