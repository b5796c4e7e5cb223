package server;

import java.util.ArrayList;
import java.util.List;

/**
 * Part of the stand-in game server: one table of a room, its seats, its host and settings, and the
 * game running on it (a caro board or a card game).
 */
final class Table {
    final Room room;
    final int id;
    /** Seats in use; a caro table has 2, a card table 2 to 4 (the host may change it). */
    int seatCount;
    final TableSeat[] seats = new TableSeat[4];
    TableSeat host;
    long bet;
    /** Null when the table is open. */
    String password;
    CaroGame caro;
    CardGame cards;
    /**
     * The winner of the last game here, who leads the next one while still seated; null until a
     * game has been played at this table (Tiến lên: the lowest card then leads).
     */
    Player lastWinner;
    /** The session a bot waiting alone at this table has invited, or null. */
    Session invited;

    Table(Room room, int id) {
        this.room = room;
        this.id = id;
        reset();
    }

    /** Empties the table and puts its settings back to the room's. */
    void reset() {
        for (int i = 0; i < seats.length; i++) {
            seats[i] = null;
        }
        host = null;
        seatCount = room.mode == 1 ? 2 : 4;
        bet = room.bet;
        password = null;
        caro = null;
        cards = null;
        lastWinner = null;
        invited = null;
    }

    boolean playing() {
        return caro != null || cards != null;
    }

    /** Seats a player in the lowest free seat; null when the table is full. */
    TableSeat sit(Player p, Session s) {
        for (int i = 0; i < seatCount; i++) {
            if (seats[i] == null) {
                seats[i] = new TableSeat(i, p, s);
                if (host == null) {
                    host = seats[i];
                }
                return seats[i];
            }
        }
        return null;
    }

    /** Frees a seat; the host passes to the first human left, else to the first bot. */
    void stand(TableSeat seat) {
        seats[seat.index] = null;
        if (host == seat) {
            host = null;
            for (TableSeat t : occupants()) {
                if (!t.isBot()) {
                    host = t;
                    break;
                }
            }
            if (host == null && occupied() > 0) {
                host = occupants().get(0);
            }
        }
    }

    /** The occupied seats in seat order. */
    List<TableSeat> occupants() {
        List<TableSeat> list = new ArrayList<>();
        for (TableSeat t : seats) {
            if (t != null) {
                list.add(t);
            }
        }
        return list;
    }

    int occupied() {
        return occupants().size();
    }

    int humans() {
        int n = 0;
        for (TableSeat t : occupants()) {
            if (!t.isBot()) {
                n++;
            }
        }
        return n;
    }

    int bots() {
        return occupied() - humans();
    }

    TableSeat seatOf(Session s) {
        for (TableSeat t : occupants()) {
            if (t.session == s) {
                return t;
            }
        }
        return null;
    }

    TableSeat seatById(int playerId) {
        for (TableSeat t : occupants()) {
            if (t.player.id == playerId) {
                return t;
            }
        }
        return null;
    }

    TableSeat seatByName(String name) {
        for (TableSeat t : occupants()) {
            if (t.player.name.equals(name)) {
                return t;
            }
        }
        return null;
    }

    /** Sends one packet to every human at the table. */
    void send(Msg m) {
        sendOthers(m, null);
    }

    /** Sends one packet to every human at the table but one. */
    void sendOthers(Msg m, TableSeat except) {
        for (TableSeat t : occupants()) {
            if (t != except) {
                t.send(m);
            }
        }
    }
}
