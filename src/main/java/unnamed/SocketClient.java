/*
 * Manages one socket connection with an outgoing queue and optional XOR encoding. connect starts a
 * ConnectTask. send only queues a packet, and WriteQueue later calls writePacket on its own
 * thread. ReadLoop reads and decodes input. Sending and receiving each keep their own position in
 * the shared key, and closeConnection clears the key and both positions. Package-level static
 * accessors let ConnectTask and ReadLoop reach the private socket, stream and writer.
 */
package unnamed;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import javax.microedition.io.SocketConnection;

public final class SocketClient implements PacketSender {
    private static SocketClient instance;
    public PacketListener listener;
    private SocketConnection socket;
    private DataOutputStream out;
    public DataInputStream  in;
    private final WriteQueue writer;
    private Thread           connectThread;
    public Thread            readThread;
    public int               bytesSent;
    public int               bytesReceived;
    public boolean           connected;
    boolean                  encrypted;
    public byte              key[]               = null;
    /**
     * Read-side position in key, advanced by decode.
     */
    private byte             keyPos;
    /**
     * Write-side position in key, advanced by encode.
     */
    private byte             writeKeyPos;
    public boolean           connecting;
    long                     connectedAt;
    public String            status;
    public static boolean    ready;

    public SocketClient() {
        encrypted = false;
        keyPos = 0;
        writeKeyPos = 0;
        writer = new WriteQueue(this);
    }

    public static void cinitclone() {
        instance = new SocketClient();
    }

    public static SocketClient getInstance() {
        return instance;
    }

    public final boolean isConnected() {
        return connected;
    }

    public final void setListener(PacketListener listener) {
        this.listener = listener;
    }

    public final void send(Packet packet) {
        writer.enqueue(packet);
    }

    // frame: type byte, 16-bit length, payload; all XOR-encoded once a key is set
    private synchronized void writePacket(Packet packet) {
        byte data[] = packet.toBytes();
        try {
            if (encrypted) {
                byte b = encode(packet.type);
                out.writeByte(b);
            } else {
                out.writeByte(packet.type);
            }
            int len = data != null ? data.length : 0;
            if (encrypted) {
                byte b = encode((byte) (len >> 8));
                out.writeByte(b);
                b = encode((byte) len);
                out.writeByte(b);
            } else {
                out.writeShort(len);
            }
            if (data != null) {
                if (encrypted) {
                    int batchLen = data.length;
                    for (int i = 0; i < batchLen; i++) {
                        data[i] = encode(data[i]);
                    }
                }
                out.write(data);
            }
            // Adds the payload length plus 5 for every packet, matching ReadLoop's count.
            bytesSent += 5 + len;
            out.flush();
        } catch (IOException ioexception) {
            ioexception.printStackTrace();
        }
    }

    // XOR with the rolling outgoing key position
    private byte encode(byte b) {
        // With a 3-byte key and writeKeyPos 2, key[2] is used, the position becomes 3 and wraps to
        // 0.
        b = (byte) (key[writeKeyPos++] & 0xff ^ b & 0xff);
        if (writeKeyPos >= key.length) {
            writeKeyPos %= key.length;
        }
        return b;
    }

    public final void disconnect() {
        closeConnection();
    }

    private void closeConnection() {
        // What was queued for the closed connection is not sent on the next one.
        writer.queue.removeAllElements();
        key = null;
        keyPos = 0;
        writeKeyPos = 0;
        try {
            connected = false;
            if (socket != null) {
                // The socket is closed before the streams; any error is printed, and the fields
                // after the failing step keep their old values.
                socket.close();
                socket = null;
            }
            if (out != null) {
                out.close();
                out = null;
            }
            if (in != null) {
                in.close();
                in = null;
            }
            readThread = null;
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    public final void connect(String host, int port) {
        String s = new StringBuffer("socket://").append(host).append(":").append(port).toString();
        // A call while connected does nothing. Resetting encrypted makes the new reader start with
        // plain frames until a new key arrives.
        if (!connected) {
            encrypted = false;
            socket = null;
            connectThread = new Thread(new ConnectTask(this, s));
            connectThread.start();
        }

    }

    static void setSocket(SocketClient client, SocketConnection socket) {
        client.socket = socket;
    }

    static SocketConnection getSocket(SocketClient client) {
        return client.socket;
    }

    static void setOutput(SocketClient client, DataOutputStream out) {
        client.out = out;
    }

    static WriteQueue getWriter(SocketClient client) {
        return client.writer;
    }

    static void write(SocketClient client, Packet packet) {
        client.writePacket(packet);
    }

    static void close(SocketClient client) {
        client.closeConnection();
    }

    // XOR with the rolling incoming key position
    static byte decode(SocketClient client, byte b) {
        // Mirrors encode, using the separate read-side position so incoming and outgoing traffic
        // never shift each other's key offset.
        byte result = (byte) (client.key[client.keyPos++] & 0xff ^ b & 0xff);
        if (client.keyPos >= client.key.length) {
            client.keyPos %= client.key.length;
        }
        return result;
    }

    public static void clears() {
        instance = null;
        ready = false;
    }

    static {
        Static.regClass(17);
        cinitclone();
    }
}
