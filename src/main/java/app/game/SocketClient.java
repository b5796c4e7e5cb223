/*
 * Owns one socket connection and its framing. connect hands the URL to a SocketConnector thread,
 * which opens the streams and starts the writer and reader. Outgoing packets are queued by
 * handlePacket, then written by writePacket as a type byte, a big-endian two-byte length and the
 * body. Once the reader has handled the -27 key packet, every byte in each direction is XORed with
 * the key, and read and write keep separate positions. The package-level static accessors give the
 * connector, reader and writer access to private state.
 */
package app.game;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.SocketConnection;

public final class SocketClient implements PacketSink {

	private static SocketClient instance;

	private final SocketWriter		writer;
	private SocketConnection		socket;
	private Thread					connectorThread;
	public Thread					readerThread;
	private DataOutputStream		output;
	public DataInputStream			input;
	public boolean					connected;
	public boolean					connecting;
	public int						sentBytes;
	public int						receivedBytes;
	boolean							encrypted;
	public byte[]					key;
	/**
	 * Separate indexes keep the inbound and outbound key positions independent.
	 */
	private byte					readKeyIndex;
	private byte					writeKeyIndex;
	long							lastConnectTime;
	public String					statusText;
	public ConnectionListener		listener;
	public static boolean			shuttingDown;

	public SocketClient() {
		this.key = null;
		this.writer = new SocketWriter(this);
	}

	public final void connect(final String host, final int port) {
		final String url = new StringBuffer("socket://").append(host).append(":").append(port).toString();
		// Ignored while connected. Encryption is cleared because a new key will arrive on the new
		// connection.
		if (!this.connected) {
			this.encrypted = false;
			this.socket = null;
			(this.connectorThread = new Thread(new SocketConnector(this, url))).start();
		}
	}

	public final boolean isConnected() {
		return this.connected;
	}

	public final void setListener(final ConnectionListener listener) {
		this.listener = listener;
	}

	private byte encryptByte(final byte b) {
		// XORs with the key byte at writeKeyIndex, then advances and wraps. With a 4-byte key,
		// index 3 uses key[3] and wraps to 0.
		final byte b2 = (byte) ((this.key[this.writeKeyIndex++] & 0xFF) ^ (b & 0xFF));
		if (this.writeKeyIndex >= this.key.length) {
			this.writeKeyIndex %= this.key.length;
		}
		return b2;
	}

	static byte decryptByte(final SocketClient client, final byte b) {
		final byte b2 = (byte) ((client.key[client.readKeyIndex++] & 0xFF) ^ (b & 0xFF));
		if (client.readKeyIndex >= client.key.length) {
			client.readKeyIndex %= client.key.length;
		}
		return b2;
	}

	/**
	 * Synchronized so the writer thread and the connector's direct send cannot interleave frames.
	 */
	private synchronized void writePacket(final Packet packet) {
		final byte[] bytes = packet.getBytes();
		try {
			if (this.encrypted) {
				this.output.writeByte(this.encryptByte(packet.type));
			} else {
				this.output.writeByte(packet.type);
			}
			final int length = bytes != null ? bytes.length : 0;
			if (this.encrypted) {
				// High byte first, each byte encrypted separately so each one uses a key position.
				// The plain writeShort produces the same byte order.
				this.output.writeByte(this.encryptByte((byte) (length >> 8)));
				this.output.writeByte(this.encryptByte((byte) length));
			} else {
				this.output.writeShort(length);
			}
			if (bytes != null) {
				if (this.encrypted) {
					// Encrypts in place, but only the copy that getBytes returned.
					final byte[] array = bytes;
					for (int i = 0, length2 = array.length; i < length2; ++i) {
						array[i] = this.encryptByte(array[i]);
					}
				}
				this.output.write(bytes);
			}
			// Adds 5 plus the body length for each packet.
			this.sentBytes += 5 + length;
			this.output.flush();
		} catch (IOException ex) {
			ex.printStackTrace();
		}
	}

	public final void handlePacket(final Packet packet) {
		// Only queues the packet. SocketWriter sends it once encryption is on.
		this.writer.enqueue(packet);
	}

	public final void close2() {
		this.disconnect();
	}

	private void disconnect() {
		// Resets the key and both indexes so the next connection starts at key position 0.
		this.key = null;
		this.readKeyIndex = (this.writeKeyIndex = 0);
		try {
			// Cleared first so the reader and writer loops stop.
			this.connected = false;
			if (this.socket != null) {
				this.socket.close();
				this.socket = null;
			}
			if (this.output != null) {
				this.output.close();
				this.output = null;
			}
			if (this.input != null) {
				this.input.close();
				this.input = null;
			}
			this.readerThread = null;
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public static SocketClient getInstance() {
		return SocketClient.instance;
	}

	static void setSocket(final SocketClient client, final SocketConnection socket) {
		client.socket = socket;
	}

	static SocketConnection getSocket(final SocketClient client) {
		return client.socket;
	}

	static void setOutput(final SocketClient client, final DataOutputStream output) {
		client.output = output;
	}

	static SocketWriter getWriter(final SocketClient client) {
		return client.writer;
	}

	static void writePacketNow(final SocketClient client, final Packet packet) {
		client.writePacket(packet);
	}

	static void disconnectNow(final SocketClient client) {
		client.disconnect();
	}

	public static void cinitclone() {
		SocketClient.instance = new SocketClient();
	}

	public static void clears() {
		SocketClient.instance = null;
		SocketClient.shuttingDown = false;
	}

	static {
		Static.regClass(17);
		cinitclone();
	}
}
