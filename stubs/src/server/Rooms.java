package server;

import java.io.DataInputStream;
import java.io.IOException;

/** The card-table rooms and caro of the stand-in: lobbies, tables, a seated bot, the games' rules. */
final class Rooms {
    private final World world;

    Rooms(World world) {
        this.world = world;
    }

    void handle(Session s, int type, DataInputStream in) throws IOException {
        System.out.println("stand-in: no answer for room request " + type);
    }

    void leave(Session s) {
    }
}
