/*
 * Runs on the thread started by SocketClient.connect. It makes up to 15 attempts, 2 seconds apart,
 * to open the socket and both data streams. On success it marks the client connected, starts the
 * writer and reader threads, records lastConnectTime and sends the -27 packet. If every attempt
 * fails and a listener is set, the client is closed and onConnectFailed is called.
 */
package app.game;

import javax.microedition.io.InputConnection;
import javax.microedition.io.OutputConnection;
import javax.microedition.io.SocketConnection;

import javax.microedition.io.Connector;

/**
 * Mở kết nối socket (thử tối đa 15 lần), khởi chạy writer + reader.
 */
public final class SocketConnector implements Runnable {

	private final String	address;
	private SocketClient	client;

	SocketConnector(final SocketClient client, final String address) {
		this.client = client;
		this.address = address;
	}

	public final void run() {
		SocketClient.shuttingDown = false;
		int attempts = 0;
		// Also stops early if the client is already connected.
		while (attempts < 15 && !this.client.connected) {
			try {
				SocketClient.setSocket(this.client, (SocketConnection) Connector.open(this.address));
				SocketClient.setOutput(this.client, ((OutputConnection) SocketClient.getSocket(this.client))
						.openDataOutputStream());
				this.client.input = ((InputConnection) SocketClient.getSocket(this.client)).openDataInputStream();
				// Set before the threads start, because their loops exit while connected is false.
				this.client.connected = true;
				new Thread(SocketClient.getWriter(this.client)).start();
				this.client.readerThread = new Thread(new SocketReader(this.client));
				this.client.readerThread.start();
				this.client.lastConnectTime = System.currentTimeMillis();
				// Written directly, bypassing the queue, which only drains after a key arrives.
				// encrypted is still false here, so the packet goes out unencrypted.
				SocketClient.writePacketNow(this.client, new Packet(-27));
				this.client.connecting = false;
				break;
			} catch (Exception ex) {
				ex.printStackTrace();
				++attempts;
				try {
					Thread.sleep(2000L);
				} catch (InterruptedException ex2) {
					ex2.printStackTrace();
				}
			}
		}
		if (!this.client.connected && this.client.listener != null) {
			this.client.close2();
			this.client.listener.onConnectFailed();
		}
	}
}
