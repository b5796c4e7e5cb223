package server;

import java.util.Map;
import java.util.TreeMap;

/**
 * Part of the stand-in game server: a storage ("Kho") of items by catalogue kind and id with
 * counts. Each player has one for the farm and one for the battle garden; a couple shares one for
 * the love garden.
 */
final class Store {
    /** kind * 100000 + id → count, kept sorted so lists come out in a stable order. */
    private final TreeMap<Integer, Integer> counts = new TreeMap<>();

    private static int key(int kind, int id) {
        return kind * 100000 + id;
    }

    int count(int kind, int id) {
        Integer n = counts.get(key(kind, id));
        return n == null ? 0 : n;
    }

    void add(int kind, int id, int n) {
        int left = count(kind, id) + n;
        if (left > 0) {
            counts.put(key(kind, id), left);
        } else {
            counts.remove(key(kind, id));
        }
    }

    /** Adds every item of another store. */
    void addAll(Store other) {
        for (Map.Entry<Integer, Integer> e : other.counts.entrySet()) {
            add(e.getKey() / 100000, e.getKey() % 100000, e.getValue());
        }
    }

    /** Takes n items if there are that many; false (and nothing taken) otherwise. */
    boolean take(int kind, int id, int n) {
        if (n <= 0 || count(kind, id) < n) {
            return false;
        }
        add(kind, id, -n);
        return true;
    }

    /** The first id of a kind that is in store, or -1. */
    int first(int kind) {
        for (Map.Entry<Integer, Integer> e : counts.entrySet()) {
            if (e.getKey() / 100000 == kind) {
                return e.getKey() % 100000;
            }
        }
        return -1;
    }

    /**
     * ITEMS as PacketHandler.readItemList reads them: s n, n × (b kind, s id, s count, and with
     * extra, for kinds 1 and 3, i duration, i hours, here -1 = no time limit).
     */
    void write(Msg m, boolean extra) {
        m.s(counts.size());
        for (Map.Entry<Integer, Integer> e : counts.entrySet()) {
            int kind = e.getKey() / 100000;
            m.b(kind).s(e.getKey() % 100000).s(Math.min(e.getValue(), Short.MAX_VALUE));
            if (extra && (kind == 1 || kind == 3)) {
                m.i(-1).i(-1);
            }
        }
    }
}
