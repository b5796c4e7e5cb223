/*
 * Holds outgoing packets and writes them on its own thread while the client is connected. Sending
 * waits until the client is encrypted, so packets queued before the key arrives are held and then
 * sent in order. SocketClient.closeConnection empties the queue.
 */
package unnamed;

import java.util.Vector;

public final class WriteQueue implements Runnable {
    final Vector             queue;
    private SocketClient     client;

    public WriteQueue(SocketClient socketClient) {
        client = socketClient;
        queue = new Vector();
    }

    public final void enqueue(Packet packet) {
        queue.addElement(packet);
    }

    public final void run() {
        while (client.connected) {
            // hold outgoing packets until the key exchange is done
            if (client.encrypted) {
                // Packets are taken from the front, so they are sent in the order they were
                // queued.
                while (queue.size() > 0) {
                    Packet p = (Packet) queue.elementAt(0);
                    queue.removeElementAt(0);
                    SocketClient.write(client, p);
                }
            }
            try {
                // Polls every 10 ms, so a queued packet can wait up to about that long before it
                // is written.
                Thread.sleep(10L);
            } catch (InterruptedException _ex) {
            }
        }
    }
}
