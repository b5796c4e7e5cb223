/*
 * Runs on the read thread and turns the socket input into Packets until the connection stops. Each
 * frame is a type byte, a 16-bit big-endian length and a payload. Once a key is installed, all of
 * these bytes pass through SocketClient.decode. Type -27 packets install the key; every other
 * packet goes to the listener. When the loop ends, the listener is told whether the connection
 * closed or never really started.
 */
package unnamed;

import java.io.IOException;

public final class ReadLoop implements Runnable {
    private SocketClient client;

    ReadLoop(SocketClient socketClient) {
        client = socketClient;
    }

    public final void run() {
        try {
            while (client.isConnected()) {
                byte packetType = client.in.readByte();
                if (client.encrypted) {
                    // Type, length bytes and payload share one rolling key position, so they must
                    // be decoded in the same order they arrive.
                    packetType = SocketClient.decode(client, packetType);
                }
                int len;
                if (client.encrypted) {
                    byte hi = client.in.readByte();
                    byte lo = client.in.readByte();
                    // The high byte comes first; decoded 0x01 and 0x2C give 256 + 44 = 300.
                    len = (SocketClient.decode(client, hi) & 0xff) << 8 | SocketClient.decode(client, lo) &
                            0xff;
                } else {
                    len = client.in.readUnsignedShort();
                }
                byte data[] = new byte[len];
                int bytesRead = 0;
                int n = 0;
                // Keeps reading until len bytes arrive or read returns -1, so a payload split
                // across several reads is reassembled.
                while (n != -1 && bytesRead < len) {
                    n = client.in.read(data, bytesRead, len - bytesRead);
                    if (n > 0) {
                        bytesRead += n;
                    }
                }
                // The 5 added per frame matches the count SocketClient adds for each packet sent.
                int totalBytes = bytesRead + 5;
                client.bytesReceived += totalBytes;
                int total = SocketClient.getInstance().bytesReceived +
                        SocketClient.getInstance().bytesSent;
                // The status shows the shared singleton's traffic in Kb with one decimal; 1536
                // bytes gives "1.5Kb".
                client.status = (new StringBuffer(String.valueOf(total / 1024))).append(".")
                        .append(total % 1024 * 10 / 1024).append("Kb").toString();
                if (client.encrypted) {
                    int n2 = data.length;
                    for (int idx = 0; idx < n2; idx++) {
                        data[idx] = SocketClient.decode(client, data[idx]);
                    }
                }
                Packet packet = new Packet(packetType, data);
                if (packet == null) {
                    break;
                }
                try {
                    if (packet.type == -27) {
                        readKey(packet);
                    } else {
                        // A listener error is printed and the loop goes on with the next frame.
                        client.listener.onPacket(packet);
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }

        } catch (Exception exception) {
        }
        // A close within 500 ms of connecting counts as a failed connect rather than a closed
        // session.
        if (client.connected) {
            if (client.listener != null) {
                if (System.currentTimeMillis() - client.connectedAt > 500L) {
                    client.listener.onClose();
                } else {
                    client.listener.onConnectFailed();
                }
            }
            if (SocketClient.getSocket(client) != null) {
                SocketClient.close(client);
            }
        }
    }

    // each key byte is XOR-chained with the one before it
    private void readKey(Packet packet)
            throws IOException {
        // Payload layout: one length byte, then that many key bytes.
        byte len = packet.input().readByte();
        client.key = new byte[len];
        for (int idx = 0; idx < len; idx++) {
            client.key[idx] = packet.input().readByte();
        }

        int batchLen = client.key.length - 1;
        // Each byte is XORed with the already updated previous one, so raw bytes 1, 2, 4 become 1,
        // 3, 7.
        for (int i = 0; i < batchLen; i++) {
            client.key[i + 1] ^= client.key[i];
        }

        // Setting this switches later frames to decoding and lets WriteQueue start sending.
        client.encrypted = true;
    }
}
