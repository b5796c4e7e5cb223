/*
 * Opens a socket connection on its own thread and retries until it succeeds or fails for good. It
 * makes up to 15 attempts with a 2-second pause after each failure. On success it fills in the
 * client's socket and streams and marks it connected. It then starts the writer and reader threads
 * and sends a type 229 packet directly. If every attempt fails, it tears the client down and
 * reports through the listener.
 */
package unnamed;

import javax.microedition.io.InputConnection;
import javax.microedition.io.OutputConnection;
import javax.microedition.io.SocketConnection;

import javax.microedition.io.Connector;

public final class ConnectTask implements Runnable {
    private final String     address;
    private SocketClient     client;

    ConnectTask(SocketClient socketClient, String addr) {
        client = socketClient;
        address = addr;
    }

    public final void run() {
        PacketListener listener;

        SocketClient.ready = false;
        int attempt = 0;
        // The loop also ends early if another path has already set connected; 15 failures add up
        // to about 30 seconds of sleeping.
        while (attempt < 15 && !client.connected) {
            try {
                String addr = address;
                SocketClient.setSocket(client, (SocketConnection) Connector.open(addr));
                SocketClient.setOutput(client, ((OutputConnection) SocketClient.getSocket(client)).openDataOutputStream());
                client.in = ((InputConnection) SocketClient.getSocket(client)).openDataInputStream();
                // connected must be true before either thread starts, because both WriteQueue.run
                // and ReadLoop.run loop only while it holds.
                client.connected = true;
                new Thread(SocketClient.getWriter(client)).start();
                client.readThread = new Thread(new ReadLoop(client));
                client.readThread.start();
                client.connectedAt = System.currentTimeMillis();
                // This is written directly rather than queued, because WriteQueue holds packets
                // until encrypted is set. Cast to a byte, 229 becomes -27, the type that ReadLoop
                // handles as the key packet.
                SocketClient.write(client, new Packet(229));
                client.connecting = false;
                listener = client.listener;
                break;
            } catch (Exception exception) {
                exception.printStackTrace();
                attempt++;
                try {
                    Thread.sleep(2000L);
                } catch (InterruptedException interruptedexception) {
                    interruptedexception.printStackTrace();
                }
                continue;
            }
        }
        
        // Reached after 15 failed attempts. The listener null check only guards the callback path;
        // disconnect still clears the queue and the key state.
        if (!client.connected && client.listener != null) {
            client.disconnect();
            client.listener.onConnectFailed();
        }
    }
}
