package server;

import java.io.DataInputStream;
import java.io.IOException;

/** The stand-in's shared state: players, farms and the game rooms, and the dispatch of requests. */
final class World {
    final Rooms rooms = new Rooms(this);

    synchronized void handle(Session s, int type, DataInputStream in) throws IOException {
        if (type == -67 || type > 0) {
            rooms.handle(s, type, in);
            return;
        }
        switch (type) {
        default:
            System.out.println("stand-in: no answer for request " + type);
        }
    }

    synchronized void leave(Session s) {
        rooms.leave(s);
    }
}
