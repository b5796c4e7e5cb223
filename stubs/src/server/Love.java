package server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.ToIntFunction;

/**
 * Part of the stand-in game server: marriage (-111) and the love garden ("Tình Yêu",
 * GardenScreen2): loading it (-110), the couples' lists and rankings, likes and positions. The
 * love garden's cells are worked with the farm requests sent with isFarm = false (see Farming).
 */
final class Love {
    private final World w;
    /** Proposals waiting for an answer: who was asked → who asked. */
    private final Map<Integer, Integer> proposals = new HashMap<>();

    Love(World w) {
        this.w = w;
    }

    /**
     * -110 (i player): that player's couple garden: -110 b 0, 2 × (i id, u name, i level, i score,
     * i icon), i gold, i dina, i heart, b level, b stage, SCENE (love layout). A member of the couple
     * also gets the couple's storage, z edit mode (the partner is not in the garden: the first one
     * in works it, "Chức năng") and z chat on (the partner is in the garden, or is a neighbour, who
     * answers from anywhere); a visitor gets z "Thích" allowed (not liked yet). Then the rows. A
     * partner who is in the same love garden is told that chat is on (-110 b 1).
     */
    void load(Session s, int playerId) {
        Player me = s.player;
        Player p = w.player(playerId, me);
        Couple c = p.couple;
        if (c == null) {
            s.send(World.message(p == me ? "Bạn chưa kết hôn." : p.name + " chưa kết hôn."));
            return;
        }
        Client cl = w.client(s);
        cl.tab = 3;
        cl.loveOwner = p.id;
        Msg m = new Msg(-110).b(0);
        for (Player o : new Player[] {c.a, c.b}) {
            m.i(o.id).u(o.name).i(o.level).i(o.exp).i(o.icon);
        }
        m.i(c.gold).i(c.dina).i(c.heart).b(c.level()).b(0);
        c.garden.write(m, w.catalogue, World.minute(), true);
        Player partner = c.has(me) ? me.partner() : null;
        if (c.has(me)) {
            c.store.write(m, false);
            boolean there = inGarden(partner, c);
            m.z(!there).z(there || partner.bot);
        } else {
            m.z(!c.likedBy.contains(me.id));
        }
        c.garden.writeRows(m);
        s.send(m);
        if (partner != null && inGarden(partner, c)) {
            w.sendTo(partner, new Msg(-110).b(1));
        }
    }

    /** Whether a connected player's client shows this couple's love garden. */
    private boolean inGarden(Player p, Couple c) {
        Session ps = w.session(p);
        if (ps == null) {
            return false;
        }
        Client pc = w.client(ps);
        Player shown = w.player(pc.loveOwner);
        return pc.tab == 3 && shown != null && c.has(shown);
    }

    /**
     * -111 (b mode, u name, z yes). Mode 0 proposes to the named player: a neighbour answers at
     * once, a connected player gets the prompt -111 b 0, i id, u name. Mode 1 answers the proposal
     * of the named player. The proposer gets -111 b 1, u name, z accepted; the one who accepts gets
     * -111 b -1, z true (married).
     */
    void propose(Session s, int mode, String name, boolean yes) {
        Player me = s.player;
        Player other = w.byName(name);
        if (other == null || other == me) {
            s.send(World.message("Không tìm thấy người chơi " + name + "."));
            return;
        }
        if (mode == 1) {
            Integer asked = proposals.remove(me.id);
            if (asked == null || asked != other.id) {
                s.send(World.message(other.name + " không cầu hôn bạn."));
                return;
            }
            boolean ok = yes && me.couple == null && other.couple == null;
            if (ok) {
                marry(other, me);
                s.send(new Msg(-111).b(-1).z(true));
            }
            w.sendTo(other, new Msg(-111).b(1).u(me.name).z(ok));
            return;
        }
        if (me.couple != null) {
            s.send(World.message("Bạn đã kết hôn rồi."));
            return;
        }
        if (other.couple != null) {
            s.send(new Msg(-111).b(1).u(other.name).z(false));
            return;
        }
        if (other.bot) {
            marry(me, other);
            s.send(new Msg(-111).b(1).u(other.name).z(true));
            return;
        }
        if (!w.online(other)) {
            s.send(World.message(other.name + " không trực tuyến, hãy thử lại sau."));
            return;
        }
        proposals.put(other.id, me.id);
        w.sendTo(other, new Msg(-111).b(0).i(me.id).u(me.name));
        s.send(World.message("Đã gửi lời cầu hôn tới " + other.name + ", hãy chờ trả lời."));
    }

    /**
     * "cauhon" in a chat to Bác Ba: the first unmarried neighbour proposes to the player (-111 b 0,
     * i id, u name), a proposal answered as any other (mode 1).
     */
    void neighbourProposes(Session s) {
        Player me = s.player;
        if (me.couple != null) {
            s.send(World.message("Bạn đã kết hôn rồi."));
            return;
        }
        for (Player p : w.players()) {
            if (p.bot && p.id != Neighbours.HELPER && p.couple == null) {
                proposals.put(me.id, p.id);
                s.send(new Msg(-111).b(0).i(p.id).u(p.name));
                return;
            }
        }
        s.send(World.message("Không còn hàng xóm nào chưa kết hôn."));
    }

    /** Marries two players and gives the new love garden a row of pots and a few seeds. */
    Couple marry(Player a, Player b) {
        Couple c = new Couple(a, b, World.minute());
        w.couples.add(c);
        for (int i = 0; i < 6; i++) {
            c.garden.cells[i].pot = 1;
        }
        c.store.add(Catalogue.FLOWER, 1, 5);
        c.store.add(Catalogue.FLOWER, 2, 3);
        c.store.add(Catalogue.FERTILISER, 1, 2);
        a.note("Bạn đã kết hôn với " + b.name + ".");
        b.note("Bạn đã kết hôn với " + a.name + ".");
        return c;
    }

    /**
     * -112: leave the love garden: -112 i own id (the client only acts on another id); a partner
     * still in the garden is told that chat is off (-110 b 2) and gets the garden to work
     * (-112 with this player's id: edit mode).
     */
    void close(Session s) {
        w.client(s).tab = -1;
        s.send(new Msg(-112).i(s.player.id));
        Couple c = s.player.couple;
        Player partner = s.player.partner();
        if (c != null && partner != null && inGarden(partner, c)) {
            w.sendTo(partner, new Msg(-110).b(2));
            w.sendTo(partner, new Msg(-112).i(s.player.id));
        }
    }

    /** -113 (b 0 "Chung thủy" longest married / 1 "Yêu thích" most liked): -113 b kind, i n, n × (PE, PE, i score). */
    void ranking(Session s, int kind) {
        List<Couple> list = new ArrayList<>(w.couples);
        long now = World.minute();
        if (kind == 0) {
            list.sort((x, y) -> Long.compare(x.since, y.since));
        } else {
            list.sort((x, y) -> y.likedBy.size() - x.likedBy.size());
        }
        Msg m = new Msg(-113).b(kind);
        writeCouples(m, list, c -> kind == 0 ? (int) ((now - c.since) / 1440) : c.likedBy.size());
        s.send(m);
    }

    /**
     * -115 (b has, [u name]): couples, tabs "Bạn bè" (a friend is in it) and "Ngẫu nhiên" (the
     * others), each i n, n × (PE, PE, i hearts). A name ("Khác") looks for the couples whose names
     * have it: the client reads only the first list then, so all of them go there.
     */
    void friends(Session s, String name) {
        Player me = s.player;
        String find = name.toLowerCase();
        List<Couple> friends = new ArrayList<>(), others = new ArrayList<>();
        for (Couple c : w.couples) {
            if (!find.isEmpty() && !c.a.name.toLowerCase().contains(find) && !c.b.name.toLowerCase().contains(find)) {
                continue;
            }
            if (c.has(me)) {
                continue;
            }
            (find.isEmpty() && !me.friends.contains(c.a.id) && !me.friends.contains(c.b.id) ? others : friends).add(c);
        }
        Msg m = new Msg(-115);
        writeCouples(m, friends, c -> c.heart);
        writeCouples(m, others, c -> c.heart);
        s.send(m);
    }

    /** i n, n × (PE, PE, i score). */
    private static void writeCouples(Msg m, List<Couple> list, ToIntFunction<Couple> score) {
        m.i(list.size());
        for (Couple c : list) {
            World.entry(m, c.a);
            World.entry(m, c.b);
            m.i(score.applyAsInt(c));
        }
    }

    /**
     * -116 (i, i): like ("Thích") the couple of these players, once each: -116 z false (the client
     * then hides "Thích"), and a message when the like counted.
     */
    void like(Session s, int a, int b) {
        Player p = w.player(a);
        if (p == null || p.couple == null) {
            p = w.player(b);
        }
        Couple c = p == null ? null : p.couple;
        boolean counted = c != null && !c.has(s.player) && c.likedBy.add(s.player.id);
        if (counted) {
            c.heart++;
            c.a.note(s.player.name + " thích khu vườn tình yêu của bạn.");
            c.b.note(s.player.name + " thích khu vườn tình yêu của bạn.");
        }
        s.send(new Msg(-116).z(false));
        if (counted) {
            s.send(World.message("Bạn đã thích khu vườn của " + c.a.name + " và " + c.b.name + "."));
        }
    }

    /** -118 (i, i): befriend both players of a couple (a friend request to each). */
    void befriend(Session s, int a, int b) {
        for (int id : new int[] {a, b}) {
            if (id != s.player.id && !s.player.friends.contains(id) && w.player(id) != null) {
                w.social.requestFriend(s, id);
            }
        }
    }

    /** -120: the couple's place by likes, as a message. */
    void position(Session s) {
        Couple mine = s.player.couple;
        if (mine == null) {
            s.send(World.message("Bạn chưa kết hôn."));
            return;
        }
        int place = 1;
        for (Couple c : w.couples) {
            if (c.likedBy.size() > mine.likedBy.size()) {
                place++;
            }
        }
        s.send(World.message("Khu vườn tình yêu của bạn đứng thứ " + place + "/" + w.couples.size()
                + " với " + mine.likedBy.size() + " lượt thích."));
    }
}
