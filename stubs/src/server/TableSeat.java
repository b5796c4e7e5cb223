package server;

/**
 * Part of the stand-in game server: one occupied seat of a table. A seat without a session is one
 * of the stand-in's own bots.
 */
final class TableSeat {
    final int index;
    final Player player;
    /** Null for a bot. */
    final Session session;
    boolean ready;

    TableSeat(int index, Player player, Session session) {
        this.index = index;
        this.player = player;
        this.session = session;
    }

    boolean isBot() {
        return session == null;
    }

    String name() {
        return player.name;
    }

    /** Sends a packet to this seat's client; a bot has none. */
    void send(Msg m) {
        if (session != null) {
            session.send(m);
        }
    }
}
