package server;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the stand-in game server: one room ("phòng") of a game lobby, holding a fixed row of
 * tables. A caro lobby and each card game's lobby have their own rooms.
 */
final class Room {
    /** The game mode of the lobby (1 caro, 5 Cào, 6 Xì tố, 7 Phỏm, 8 Tiến lên). */
    final int mode;
    final int id;
    final String name;
    /** The starting bet of a new table in this room (gold for caro, ken for the card games). */
    final long bet;
    final List<Table> tables = new ArrayList<>();

    Room(int mode, int id, long bet, int tableCount) {
        this.mode = mode;
        this.id = id;
        this.name = String.valueOf(id);
        this.bet = bet;
        for (int i = 1; i <= tableCount; i++) {
            tables.add(new Table(this, i));
        }
    }

    Table table(int id) {
        for (Table t : tables) {
            if (t.id == id) {
                return t;
            }
        }
        return null;
    }

    /** Human players seated in this room. */
    int humans() {
        int n = 0;
        for (Table t : tables) {
            n += t.humans();
        }
        return n;
    }

    int tablesInUse() {
        int n = 0;
        for (Table t : tables) {
            if (t.occupied() > 0) {
                n++;
            }
        }
        return n;
    }
}
