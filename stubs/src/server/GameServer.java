package server;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * Stand-in for the game's server. It is not the real server: a small program listening on this
 * machine that answers the client's requests from its own in-memory state, so that the client
 * can be run and tested. Start: GameServer [port] (or -Dserver.port=N); 0 picks a free port.
 * It listens on the loopback interface only.
 */
public final class GameServer implements Runnable {
    private final ServerSocket socket;
    final World world = new World();

    public GameServer(int port) throws IOException {
        socket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
    }

    public int port() {
        return socket.getLocalPort();
    }

    /** Accepts clients on a daemon thread. */
    public GameServer start() {
        Thread t = new Thread(this, "stand-in server");
        t.setDaemon(true);
        t.start();
        return this;
    }

    public void run() {
        while (!socket.isClosed()) {
            try {
                Socket s = socket.accept();
                Thread t = new Thread(new Session(this, s), "session");
                t.setDaemon(true);
                t.start();
            } catch (IOException e) {
                return;
            }
        }
    }

    public static void main(String[] args) throws IOException {
        int port = Integer.parseInt(args.length > 0 ? args[0] : System.getProperty("server.port", "0"));
        GameServer server = new GameServer(port);
        System.out.println("stand-in game server listening on port " + server.port());
        server.run();
    }
}
