/*
 * Reader-thread loop. For each frame it reads the type and a two-byte length, collects exactly
 * that many body bytes, updates the traffic counters and status text, decrypts if a key is set,
 * and dispatches the packet. The -27 packet is handled here as the key handshake and switches the
 * client to encrypted mode. If the loop ends by an exception while connected is still true, the
 * listener hears onDisconnected, or onConnectFailed within 500 ms of connecting, and the socket is
 * closed.
 */
package app.game;

import java.io.IOException;

/**
 * Vòng đọc liên tục trên socket: frame header (type, length), giải mã, gọi listener.onPacket,
 * xử lý gói bắt tay -27 bằng readKey.
 */
public final class SocketReader implements Runnable {

	private SocketClient	client;

	SocketReader(final SocketClient client) {
		this.client = client;
	}

	public final void run() {
		try {
			while (this.client.isConnected()) {
				byte type = this.client.input.readByte();
				if (this.client.encrypted) {
					type = SocketClient.decryptByte(this.client, type);
				}
				int length;
				if (this.client.encrypted) {
					// The high and low bytes are decrypted in wire order to keep readKeyIndex in
					// step with the sender.
					final int high = SocketClient.decryptByte(this.client, this.client.input.readByte()) & 0xFF;
					length = (high << 8 | (SocketClient.decryptByte(this.client, this.client.input.readByte()) & 0xFF));
				} else {
					length = this.client.input.readUnsignedShort();
				}
				final byte[] array = new byte[length];
				int count = 0;
				int i = 0;
				// read may return fewer bytes than asked, so the loop accumulates them. A -1 end
				// of stream stops it with i short of length.
				while (count != -1 && i < length) {
					if ((count = this.client.input.read(array, i, length - i)) > 0) {
						i += count;
					}
				}
				this.client.receivedBytes += i + 5;
				final int total = SocketClient.getInstance().receivedBytes + SocketClient.getInstance().sentBytes;
				// Kilobytes with one decimal, e.g. a total of 1536 gives 1 and 512 * 10 / 1024 =
				// 5, so "1.5Kb".
				this.client.statusText = new StringBuffer(String.valueOf(total / 1024)).append(".")
						.append(total % 1024 * 10 / 1024).append("Kb").toString();
				if (this.client.encrypted) {
					for (int j = 0, size = array.length; j < size; ++j) {
						array[j] = SocketClient.decryptByte(this.client, array[j]);
					}
				}
				final Packet packet = new Packet(type, array);
				if (packet == null) {
					break;
				}
				// Exceptions from handling one packet are caught so the read loop continues.
				try {
					if (packet.type == -27) {
						this.readKey(packet);
					} else {
						this.client.listener.onPacket(packet);
					}
				} catch (Exception ex2) {
					ex2.printStackTrace();
				}
			}
		} catch (Exception ex) {
		}
		// Still true only when the loop ended by an exception rather than through disconnect.
		if (this.client.connected) {
			if (this.client.listener != null) {
				if (System.currentTimeMillis() - this.client.lastConnectTime > 500L) {
					this.client.listener.onDisconnected();
				} else {
					this.client.listener.onConnectFailed();
				}
			}
			if (SocketClient.getSocket(this.client) != null) {
				SocketClient.disconnectNow(this.client);
			}
		}
	}

	/**
	 * The key packet is a length byte followed by that many bytes. Each byte is then XORed with
	 * the already transformed byte before it, so [a, b, c] becomes [a, a^b, a^b^c].
	 */
	private void readKey(final Packet packet) throws IOException {
		final byte keyLength = packet.getInput().readByte();
		this.client.key = new byte[keyLength];
		for (int i = 0; i < keyLength; ++i) {
			this.client.key[i] = packet.getInput().readByte();
		}
		for (int j = 0, n = this.client.key.length - 1; j < n; ++j) {
			final byte[] key = this.client.key;
			final int next = j + 1;
			key[next] ^= this.client.key[j];
		}
		// Set last, once the key is complete. The writer waits for this flag before sending.
		this.client.encrypted = true;
	}
}
