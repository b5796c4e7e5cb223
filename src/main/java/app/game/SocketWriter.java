package app.game;

import java.util.Vector;

/**
 * Hàng đợi gói tin đi ra socket.
 */
public final class SocketWriter implements Runnable {

	private final Vector	queue;
	private SocketClient	client;

	public SocketWriter(final SocketClient client) {
		this.client = client;
		this.queue = new Vector();
	}

	public final void run() {
		while (this.client.connected) {
			// Chỉ gửi khi đã nhận được khóa mã hóa.
			if (this.client.encrypted) {
				while (this.queue.size() > 0) {
					final Packet packet = (Packet) this.queue.elementAt(0);
					this.queue.removeElementAt(0);
					SocketClient.writePacketNow(this.client, packet);
				}
			}
			try {
				Thread.sleep(10L);
			} catch (InterruptedException ex) {
			}
		}
	}

	public final void enqueue(final Packet packet) {
		this.queue.addElement(packet);
	}
}
