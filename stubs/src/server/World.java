package server;

import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Part of the stand-in game server: its shared state (players, farms and the game rooms) and the
 * dispatch of requests. Requests -67 and every positive type go to the rooms; the others are
 * answered here and in the helpers Farming, Battles, Love, Social and Extras. Everything is
 * computed from the request and the state kept in memory while the stand-in runs.
 */
final class World {
    final Rooms rooms = new Rooms(this);
    final Catalogue catalogue = new Catalogue();
    private final Map<Integer, Player> players = new LinkedHashMap<>();
    private final Map<String, Player> byName = new HashMap<>();
    private final Map<Integer, Session> online = new HashMap<>();
    private final Map<Session, Client> clients = new IdentityHashMap<>();
    final List<Couple> couples = new ArrayList<>();
    private int nextId = 1001;

    final Farming farming = new Farming(this);
    final Battles battles = new Battles(this);
    final Love love = new Love(this);
    final Social social = new Social(this);
    final Extras extras = new Extras(this);
    final Neighbours neighbours = new Neighbours(this);

    World() {
        neighbours.create();
    }

    /** The game clock in minutes; -Dserver.minute sets the length of a game minute in ms (default 60000). */
    static long minute() {
        return System.currentTimeMillis() / Math.max(1L, Long.getLong("server.minute", 60000L));
    }

    /** One request; a short or failing one is logged, never fatal to the session. */
    synchronized void handle(Session s, int type, DataInputStream in) throws IOException {
        if (type != -2 && s.player == null) {
            System.out.println("stand-in: request " + type + " before log-in, ignored");
            return;
        }
        try {
            if (type == -67 || type > 0) {
                client(s).tab = -1;
                rooms.handle(s, type, in);
            } else {
                dispatch(s, type, in);
            }
        } catch (EOFException e) {
            System.out.println("stand-in: request " + type + " is shorter than its layout");
        } catch (RuntimeException e) {
            System.out.println("stand-in: request " + type + " failed: " + e);
            e.printStackTrace();
        }
    }

    synchronized void leave(Session s) {
        rooms.leave(s);
        clients.remove(s);
        if (s.player != null && online.get(s.player.id) == s) {
            online.remove(s.player.id);
        }
    }

    private void dispatch(Session s, int type, DataInputStream in) throws IOException {
        switch (type) {
        // Log-in, then the sync driven by the client: images, catalogue, then the farm.
        case -2: login(s, in); return;
        case -70: imageVersions(s); return;
        case -71: images(s, in.readShort()); return;
        case -4: s.send(catalogue.versions()); return;
        case -5: catalogueRecords(s, in.readByte()); return;
        // Farm and shop.
        case -7: farming.load(s, in.readInt()); return;
        case -10: farming.harvest(s, in.readBoolean(), in.readShort()); return;
        case -11: farming.collect(s, in.readInt(), in.readShort()); return;
        case -13: farming.openRow(s, in.readBoolean(), in.readByte()); return;
        case -12: farming.water(s, in.readBoolean(), in.readInt(), in.readShort()); return;
        case -14: farming.buy(s, in.readBoolean(), in.readByte(), in.readShort(), in.readShort(), in.readByte()); return;
        case -15: farming.fertilise(s, in.readBoolean(), in.readShort(), in.readShort()); return;
        case -16: farming.placePot(s, in.readBoolean(), in.readShort(), in.readShort()); return;
        case -17: farming.plant(s, in.readBoolean(), in.readShort(), in.readShort()); return;
        case -18: farming.placeToy(s, in.readBoolean(), in.readShort(), in.readShort()); return;
        case -19: farming.swapCells(s, in.readBoolean(), in.readShort(), in.readShort()); return;
        case -20: farming.swapPlots(s, in.readBoolean(), in.readShort(), in.readShort()); return;
        case -23: farming.catchPest(s, in.readInt(), in.readShort()); return;
        case -24: farming.upgrade(s, in); return;
        case -25: farming.feed(s, in.readShort()); return;
        case -60: farming.give(s, in.readInt(), in.readShort(), in.readShort(), in.readShort()); return;
        case -63: farming.sell(s, in.readShort(), in.readShort(), in.readShort(), in.readInt(), false); return;
        case -64: farming.harvestAll(s, in.readBoolean()); return;
        case -65: farming.waterAll(s, in.readBoolean()); return;
        case -66: farming.collectAll(s); return;
        case -89: farming.exchangeGift(s, in.readShort()); return;
        case -90: farming.giftPicture(s, in.readShort()); return;
        case -96: farming.use(s, in.readShort(), in.readShort()); return;
        case -101: farming.wake(s); return;
        case -102: farming.decorateRow(s, in.readBoolean(), in.readByte(), in.readInt(), in.readInt()); return;
        // Battle garden.
        case -81: in.readShort(); battles.strengthen(s, in.readShort(), in.readShort()); return;
        case -82: battles.load(s, in.readInt()); return;
        case -83: battles.expand(s); return;
        case -84: battles.placePot(s, in.readShort(), in.readShort()); return;
        case -85: battles.move(s, in.readShort(), in.readShort()); return;
        case -87: battles.legends(s); return;
        case -88: battles.plant(s, in.readShort(), in.readShort()); return;
        case -91: farming.sell(s, in.readShort(), in.readShort(), in.readShort(), in.readInt(), true); return;
        case -92: battles.position(s); return;
        case -93: battles.fight(s, in.readByte(), in.readBoolean()); return;
        case -94: battles.friends(s, in.readByte(), in); return;
        case -95: battles.upgrade(s, in); return;
        case -97: battles.use(s, in.readShort(), in.readShort()); return;
        // Love garden and marriage.
        case -110: love.load(s, in.readInt()); return;
        case -111: love.propose(s, in.readByte(), in.readUTF(), in.readBoolean()); return;
        case -112: love.close(s); return;
        case -113: love.ranking(s, in.readByte()); return;
        case -115: love.friends(s, in.readByte() == 1 ? in.readUTF() : ""); return;
        case -116: love.like(s, in.readInt(), in.readInt()); return;
        case -118: love.befriend(s, in.readInt(), in.readInt()); return;
        case -120: love.position(s); return;
        // Friends, chat, profile, lists.
        case -6: social.friends(s); return;
        case -8: social.quests(s); return;
        case -30: social.answerFriend(s, in.readInt(), in.readBoolean()); return;
        case -32: social.requestFriend(s, in.readInt()); return;
        case -34: social.chat(s, in.readInt(), in.readUTF()); return;
        case -39: social.diary(s); return;
        case -40: social.dailyQuest(s); return;
        case -41: social.acceptDailyQuest(s); return;
        case -57: social.rescueDailyQuest(s); return;
        case -44: in.readShort(); social.changePassword(s, in.readUTF(), in.readUTF()); return;
        case -49: social.profile(s, in.readInt()); return;
        case -52: social.ranking(s, in.readShort()); return;
        case -53: social.saveProfile(s, in); return;
        case -75: social.achievements(s, in.readByte()); return;
        case -126: in.readByte(); social.feedback(s, in.readUTF(), in.readUTF()); return;
        // Events, spin, exchange, top-up, server prompts.
        case -36: extras.topUpList(s); return;
        case -46: extras.menuPicked(s, in.readByte()); return;
        case -47: extras.dialogAnswered(s, in); return;
        case -58: extras.topUp(s, in); return;
        case -62: extras.rewardDetails(s); return;
        case -74: extras.forum(s); return;
        case -76: extras.wheel(s); return;
        case -77: extras.endSpin(s, in.readBoolean()); return;
        case -98: extras.exchange(s, 1, in.readInt()); return;
        case -99: extras.exchangeStep(s, in.readByte(), in.readInt()); return;
        case -100: return; // the games list is built by the client; nothing to answer
        case -105: extras.events(s, in.readByte(), in); return;
        case -107: extras.spin(s); return;
        case -108: extras.music(s); return;
        default:
            System.out.println("stand-in: no answer for request " + type);
        }
    }

    // ---- log-in and sync ----

    /** -2 (u name, u password, u info): -3 with the player, or a -50 message and the connection stays open. */
    private void login(Session s, DataInputStream in) throws IOException {
        String name = in.readUTF().trim();
        String password = in.readUTF();
        in.readUTF();
        if (name.isEmpty() || password.isEmpty()) {
            s.send(message("Bạn chưa nhập tên đăng nhập hoặc mật khẩu."));
            return;
        }
        Player p = byName(name);
        if (p == null) {
            p = newPlayer(name);
            p.password = password;
        } else if (p.bot) {
            s.send(message("Tên " + p.name + " đã có người dùng, hãy chọn tên khác."));
            return;
        } else if (!p.password.equals(password)) {
            s.send(message("Sai mật khẩu, vui lòng đăng nhập lại."));
            return;
        }
        if (s.player != null && s.player != p && online.get(s.player.id) == s) {
            online.remove(s.player.id);
        }
        s.player = p;
        online.put(p.id, s);
        clients.put(s, new Client());
        client(s).farmOwner = p.id;
        s.send(new Msg(-3).i(p.id).u(p.name).i(p.level).s(0)
                .i((int) p.gold).i((int) p.dina).i((int) p.ken).i(p.icon).i(p.exp));
    }

    private Player newPlayer(String name) {
        Player p = new Player(nextId++, name);
        add(p);
        neighbours.starterPack(p);
        return p;
    }

    /** -70: b n, n × (s index, s version). With none, the client keeps its images and asks for the catalogue. */
    private void imageVersions(Session s) {
        int n = Images.count();
        Msg m = new Msg(-70).b(n);
        for (int i = 0; i < n; i++) {
            m.s(i).s(Images.VERSION);
        }
        s.send(m);
    }

    /** -71 s index: -1 = all (b n first), else one image with no count byte. */
    private void images(Session s, int index) {
        Msg m = new Msg(-71);
        if (index == -1) {
            m.b(Images.count());
            for (int i = 0; i < Images.count(); i++) {
                writeImage(m, i);
            }
        } else if (index >= 0 && index < Images.count()) {
            writeImage(m, index);
        } else {
            System.out.println("stand-in: no image " + index);
            return;
        }
        s.send(m);
    }

    private static void writeImage(Msg m, int index) {
        m.s(index).s(Images.VERSION).data(Images.image(index));
    }

    /** -5 b kind: -1 = every kind (b n first), else that kind alone with no count byte. */
    private void catalogueRecords(Session s, int kind) {
        Msg m = new Msg(-5);
        if (kind == -1) {
            m.b(Catalogue.KINDS.length);
            for (int k : Catalogue.KINDS) {
                catalogue.writeKind(m, k);
            }
        } else {
            catalogue.writeKind(m, kind);
        }
        s.send(m);
    }

    // ---- players and sessions ----

    void add(Player p) {
        players.put(p.id, p);
        byName.put(p.name.toLowerCase(Locale.ROOT), p);
    }

    Player player(int id) {
        return players.get(id);
    }

    /** The player with that id, or the given one when there is none. */
    Player player(int id, Player otherwise) {
        Player p = players.get(id);
        return p == null ? otherwise : p;
    }

    Player byName(String name) {
        return byName.get(name.trim().toLowerCase(Locale.ROOT));
    }

    Collection<Player> players() {
        return players.values();
    }

    Client client(Session s) {
        Client c = clients.get(s);
        if (c == null) {
            c = new Client();
            clients.put(s, c);
        }
        return c;
    }

    boolean online(Player p) {
        return p.bot || online.containsKey(p.id);
    }

    Session session(Player p) {
        return online.get(p.id);
    }

    /** Sends to a player if connected; false when not. */
    boolean sendTo(Player p, Msg m) {
        Session s = online.get(p.id);
        if (s == null) {
            return false;
        }
        s.send(m);
        return true;
    }

    // ---- reply helpers ----

    /** -50: a message box. */
    static Msg message(String text) {
        return new Msg(-50).u(text);
    }

    /** -34 (i sender, u sender's name, u text, u ""): a private message. */
    static Msg chat(Player from, String text) {
        return new Msg(-34).i(from.id).u(from.name).u(text).u("");
    }

    /** -37 (b kind 1 gold / 2 dina / 3 ken, i change, u text, z false): the client adds the change to its money. */
    static Msg moneyChange(int currency, long change) {
        return new Msg(-37).b(currency + 1).i((int) change).u("").z(false);
    }

    /** PE (readPlayerEntry): i id, u name, i icon. */
    static void entry(Msg m, Player p) {
        m.i(p.id).u(p.name).i(p.icon);
    }
}
