package server;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.Random;

/**
 * Part of the stand-in game server: one client connection, the client's framing (type byte, u16
 * length, payload), the -27 key exchange and the XOR of every byte both ways once the key is sent.
 */
final class Session implements Runnable {
    final GameServer server;
    private final Socket socket;
    private DataInputStream in;
    private DataOutputStream out;
    private byte[] key;
    private int readPos;
    private int writePos;
    /** The logged-in player, null before -2. */
    Player player;

    Session(GameServer server, Socket socket) {
        this.server = server;
        this.socket = socket;
    }

    public void run() {
        try {
            in = new DataInputStream(socket.getInputStream());
            out = new DataOutputStream(socket.getOutputStream());
            while (true) {
                byte type = read();
                int len = (read() & 0xff) << 8 | read() & 0xff;
                byte[] data = new byte[len];
                for (int i = 0; i < len; i++) {
                    data[i] = read();
                }
                if (type == -27 && key == null) {
                    sendKey();
                } else {
                    server.world.handle(this, type, new DataInputStream(new ByteArrayInputStream(data)));
                }
            }
        } catch (IOException e) {
            // the client went away
        } finally {
            server.world.leave(this);
            try {
                socket.close();
            } catch (IOException e) {
            }
        }
    }

    private byte read() throws IOException {
        byte b = in.readByte();
        if (key != null) {
            b ^= key[readPos];
            readPos = (readPos + 1) % key.length;
        }
        return b;
    }

    // The key goes out in plain text; both sides then chain it: k[i + 1] ^= k[i].
    private void sendKey() throws IOException {
        byte[] k = new byte[8];
        new Random().nextBytes(k);
        Msg m = new Msg(-27);
        m.b(k.length);
        for (int i = 0; i < k.length; i++) {
            m.b(k[i]);
        }
        send(m);
        for (int i = 0; i < k.length - 1; i++) {
            k[i + 1] ^= k[i];
        }
        key = k;
    }

    /** Frames and sends one packet, XORed once the key is set. */
    synchronized void send(Msg m) {
        byte[] data = m.bytes();
        byte[] frame = new byte[data.length + 3];
        frame[0] = m.type;
        frame[1] = (byte) (data.length >> 8);
        frame[2] = (byte) data.length;
        System.arraycopy(data, 0, frame, 3, data.length);
        if (key != null) {
            for (int i = 0; i < frame.length; i++) {
                frame[i] ^= key[writePos];
                writePos = (writePos + 1) % key.length;
            }
        }
        try {
            out.write(frame);
            out.flush();
        } catch (IOException e) {
            // a closed connection ends the read loop
        }
    }
}
