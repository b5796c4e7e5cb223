package server;

import java.util.HashSet;
import java.util.Set;

/**
 * Part of the stand-in game server: a married couple and their love garden ("Tình Yêu"), with the
 * storage and the money box they share and the likes other players gave them.
 */
final class Couple {
    final Player a, b;
    final Garden garden = new Garden(12);
    final Store store = new Store();
    int gold, dina, heart;
    /** Minute of the wedding; "Chung thủy" ranks the longest married first. */
    final long since;
    final Set<Integer> likedBy = new HashSet<>();

    Couple(Player a, Player b, long since) {
        this.a = a;
        this.b = b;
        this.since = since;
        a.couple = this;
        b.couple = this;
    }

    boolean has(Player p) {
        return a == p || b == p;
    }

    int level() {
        return 1 + heart / 50;
    }
}
