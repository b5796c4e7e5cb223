package server;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * Part of the stand-in game server: the card-table rooms and caro. Lobbies, rooms and tables, the
 * host's settings, and a bot of the stand-in's own at every table a human sits at, who plays each
 * game by its rules (CaroGame, CardPhom, CardTienLen, CardCao, CardXiTo).
 *
 * The way in, as the client walks it:
 * - -67 b mode (1 caro, 5 Cào, 6 Xì tố, 7 Phỏm, 8 Tiến lên, 0 back to the farm) is answered with
 *   -67 b mode. Entering the caro lobby with no invite pending also brings a game invite (29): a
 *   bot sits alone at the first free table of caro room 1 and waits there until the player joins
 *   it (yes: -67 1 and 3), says no (-30, passed on by Social), leaves caro or goes away.
 * - Caro: 1 → the rooms (1); 2 s room → the tables (2); 28 (i, s room) → the tables with a free
 *   seat; 3 (s room, s table, u password) → the table (3).
 * - Card games: 88 → the rooms (88); 91 b room → the screen for the game (90) and the tables (91);
 *   92 (i table, z false, u password) → the table (92); 92 (i player, z true, u) joins that
 *   player's table; 109 + 110 close the table list → the rooms (88).
 * - The host's invite list (97) offers the players in the lobby at no table and the free bots;
 *   "Mời" (106 u name) seats a bot at once and asks a player (106 prompt → 92 by player).
 * Money: caro plays for gold, the card games for ken.
 */
final class Rooms {
    static final int CARO = 1;
    private static final int BOT_ID = 1000000000;
    private static final String[] BOT_NAMES = {"Bot An", "Bot Binh", "Bot Chi", "Bot Dung", "Bot Giang", "Bot Hoa",
        "Bot Khoa", "Bot Lan"};
    private static final long BOT_MONEY = 1000000;

    /** Where a session is in the rooms. */
    private static final class Place {
        int mode = -1;
        Room room;
        Table table;
        /** The table where a bot waits for this session to accept its invite. */
        Table invite;
    }

    private final World world;
    private final Random random;
    private final Map<Integer, List<Room>> lobbies = new HashMap<>();
    private final Map<Session, Place> places = new LinkedHashMap<>();
    /** The stand-in's bots; one seated at no table sits down at the next table that needs one. */
    private final List<Player> bots = new ArrayList<>();

    Rooms(World world) {
        this.world = world;
        String seed = System.getProperty("server.seed");
        this.random = seed == null ? new Random() : new Random(Long.parseLong(seed));
    }

    /** A request of type -67 or above 0, from a logged-in player. */
    void handle(Session s, int type, DataInputStream in) throws IOException {
        Place at = place(s);
        Table t = at.table;
        TableSeat me = t == null ? null : t.seatOf(s);
        switch (type) {
        case -67:
            enterLobby(s, at, in.readByte());
            return;
        // ---- caro lobby
        case 1:
            if (at.mode == CARO && t == null) {
                s.send(caroLobby());
            }
            return;
        case 2:
            caroTables(s, at, in.readShort(), false);
            return;
        case 28:
            in.readInt();
            caroTables(s, at, in.readShort(), true);
            return;
        case 3: {
            int room = in.readShort();
            int table = in.readShort();
            caroJoin(s, at, room, table, in.readUTF());
            return;
        }
        // ---- card lobby
        case 88:
        case 110:
            at.room = null;
            s.send(cardLobby(at.mode));
            return;
        case 91:
            cardTables(s, at, in.readByte());
            return;
        case 92: {
            int id = in.readInt();
            boolean byPlayer = in.readBoolean();
            cardJoin(s, at, id, byPlayer, in.readUTF());
            return;
        }
        case 109:
            return; // the first half of "close the table list"; 110 answers
        case 29:
            invitePlayer(s, in);
            return;
        default:
            break;
        }
        if (me == null) {
            System.out.println("stand-in: room request " + type + " from a player at no table");
            return;
        }
        if (t.room.mode == CARO) {
            caroRequest(me, t, type, in);
        } else {
            cardRequest(me, t, type, in);
        }
    }

    /** The client went away: it leaves its table and any bot waiting for it goes. */
    void leave(Session s) {
        Place at = places.remove(s);
        if (at != null) {
            leaveTable(s, at);
            dropInvite(s, at);
        }
    }

    private Place place(Session s) {
        Place p = places.get(s);
        if (p == null) {
            p = new Place();
            places.put(s, p);
        }
        return p;
    }

    private List<Room> lobby(int mode) {
        List<Room> rooms = lobbies.get(mode);
        if (rooms == null) {
            rooms = new ArrayList<>();
            long[] bets = mode == CARO ? new long[] {100, 1000, 5000} : new long[] {100, 500, 2000};
            for (int i = 0; i < bets.length; i++) {
                rooms.add(new Room(mode, i + 1, bets[i], 8));
            }
            lobbies.put(mode, rooms);
        }
        return rooms;
    }

    private Room room(int mode, int id) {
        for (Room r : lobby(mode)) {
            if (r.id == id) {
                return r;
            }
        }
        return null;
    }

    private void enterLobby(Session s, Place at, int mode) {
        leaveTable(s, at);
        at.room = null;
        at.mode = mode;
        s.send(new Msg(-67).b(mode));
        if (mode == CARO) {
            invite(s, at);
        } else {
            dropInvite(s, at);
        }
    }

    // ---- the invite: a bot waits alone at the first free table of caro room 1 and invites the player

    private void invite(Session s, Place at) {
        if (at.invite != null && at.invite.invited == s && at.invite.humans() == 0) {
            return; // already invited; the bot still waits
        }
        Table t = null;
        for (Table free : lobby(CARO).get(0).tables) {
            if (free.occupied() == 0) {
                t = free;
                break;
            }
        }
        if (t == null) {
            return;
        }
        t.reset();
        TableSeat bot = t.sit(freeBot(null), null);
        t.invited = s;
        at.invite = t;
        s.send(new Msg(29).i(bot.player.id).u(bot.name()).b(CARO).s(t.room.id).s(t.id));
    }

    /** "Không" to a game invite (-30 i inviter, z false, passed on by Social): the waiting bot goes. */
    void declined(Session s, int inviter) {
        Place at = place(s);
        if (at.invite != null && at.invite.seatById(inviter) != null) {
            dropInvite(s, at);
        }
    }

    private void dropInvite(Session s, Place at) {
        Table t = at.invite;
        at.invite = null;
        if (t != null && t.invited == s && t.humans() == 0) {
            t.reset();
        }
    }

    /** 29 from the client (b game, s room, s table, i player): passes the invite on to that player. */
    private void invitePlayer(Session s, DataInputStream in) throws IOException {
        int game = in.readByte();
        int room = in.readShort();
        int table = in.readShort();
        int target = in.readInt();
        for (Session other : places.keySet()) {
            if (other != s && other.player != null && other.player.id == target) {
                other.send(new Msg(29).i(s.player.id).u(s.player.name).b(game).s(room).s(table));
            }
        }
    }

    // ---- bots

    /** The stand-in's bots seated at no table. */
    private List<Player> freeBots() {
        Set<Player> seated = new HashSet<>();
        for (List<Room> rooms : lobbies.values()) {
            for (Room r : rooms) {
                for (Table t : r.tables) {
                    for (TableSeat p : t.occupants()) {
                        seated.add(p.player);
                    }
                }
            }
        }
        List<Player> free = new ArrayList<>();
        for (Player b : bots) {
            if (!seated.contains(b)) {
                free.add(b);
            }
        }
        return free;
    }

    /** A bot seated at no table (never the one given), or a new one. */
    private Player freeBot(Player not) {
        for (Player b : freeBots()) {
            if (b != not) {
                return b;
            }
        }
        int n = bots.size();
        String name = BOT_NAMES[n % BOT_NAMES.length];
        if (n >= BOT_NAMES.length) {
            name += " " + (n / BOT_NAMES.length + 1);
        }
        Player p = new Player(BOT_ID + n, name);
        p.level = 1 + n % 10;
        p.icon = n % 4;
        p.gold = BOT_MONEY;
        p.ken = BOT_MONEY;
        p.bot = true;
        world.add(p); // known to World, so a friend request or a chat to the bot reaches it
        bots.add(p);
        return p;
    }

    /** Seats the bot, who is ready at once unless it hosts. */
    private void addBot(Table t, Player p) {
        TableSeat bot = t.sit(p, null);
        if (bot == null) {
            return;
        }
        bot.ready = t.host != bot;
        if (t.room.mode == CARO) {
            t.send(caroSit(bot));
            t.send(new Msg(6).i(bot.player.id).z(bot.ready));
        } else {
            t.send(cardSit(bot));
            t.send(readyList(t));
        }
    }

    /** Bots never run short: one below ten bets is given its money back. */
    private void refillBots(Table t) {
        for (TableSeat p : t.occupants()) {
            if (p.isBot()) {
                if (p.player.gold < t.bet * 10) {
                    p.player.gold = BOT_MONEY;
                }
                if (p.player.ken < t.bet * 10) {
                    p.player.ken = BOT_MONEY;
                }
            }
        }
    }

    /** A bot host starts as soon as everyone else is ready. */
    private void botHostStarts(Table t) {
        if (t.host != null && t.host.isBot() && !t.playing() && startProblem(t) == null) {
            start(t);
        }
    }

    // ---- leaving, kicking

    private void leaveTable(Session s, Place at) {
        Table t = at.table;
        at.table = null;
        TableSeat seat = t == null ? null : t.seatOf(s);
        if (seat == null) {
            return;
        }
        if (t.caro != null) {
            t.caro.forfeit(seat);
        }
        t.stand(seat);
        if (t.cards != null) {
            t.cards.forfeit(seat);
        }
        Msg m = t.room.mode == CARO ? new Msg(4).i(seat.player.id).i(t.host == null ? -1 : t.host.player.id)
            : new Msg(94).u(t.host == null ? "" : t.host.name()).u(seat.name());
        t.send(m);
        s.send(m);
        if (t.humans() == 0 && t.password == null) {
            t.reset(); // the bots go with the last human; a locked table keeps its bot and lock
        }
        if (t.room.mode != CARO) {
            if (at.room != null) {
                s.send(tableList(at.room));
            }
            watchers(t);
        }
    }

    private void kicked(Table t, TableSeat target) {
        t.stand(target);
        if (!target.isBot()) {
            place(target.session).table = null;
        }
    }

    /** A table with a human keeps a bot: a kicked bot is replaced by another. */
    private void keepBot(Table t, Player kicked) {
        if (t.bots() == 0 && t.humans() > 0 && t.occupied() < t.seatCount) {
            addBot(t, freeBot(kicked));
        }
    }

    // ---- caro

    private Msg caroLobby() {
        Msg m = new Msg(1);
        for (Room r : lobby(CARO)) {
            m.b(r.id).b(r.id - 1).b(r.tablesInUse()).b(r.tables.size()).u("Phòng " + r.name).b(r.humans());
        }
        return m;
    }

    private void caroTables(Session s, Place at, int roomId, boolean onlyFree) {
        Room r = room(CARO, roomId);
        if (r == null && onlyFree) {
            r = lobby(CARO).get(0);
        }
        if (r == null) {
            s.send(new Msg(2).b(roomId));
            return;
        }
        at.room = r;
        Msg m = new Msg(2).b(r.id);
        for (Table t : r.tables) {
            if (onlyFree && (t.occupied() >= t.seatCount || t.password != null || t.playing())) {
                continue;
            }
            m.b(t.id).b(t.occupied()).b(t.seatCount).z(t.playing()).z(t.password != null).i((int) t.bet);
        }
        s.send(m);
    }

    private void caroJoin(Session s, Place at, int roomId, int tableId, String password) {
        Room r = room(CARO, roomId);
        Table t = r == null ? null : r.table(tableId);
        if (t == null || at.mode != CARO) {
            s.send(World.message("Bàn không tồn tại"));
            return;
        }
        if (at.table == t) {
            s.send(caroTable(t));
            return;
        }
        String problem = t.playing() ? "Bàn đang chơi"
            : t.occupied() >= t.seatCount ? "Bàn đã đầy"
            : t.password != null && !t.password.equals(password) && t.invited != s ? "Sai mật khẩu" : null;
        if (problem != null) {
            s.send(World.message(problem));
            return;
        }
        leaveTable(s, at);
        TableSeat seat = t.sit(s.player, s);
        at.table = t;
        at.room = r;
        if (t.invited == s) {
            t.invited = null;
            at.invite = null;
        }
        s.send(caroTable(t));
        t.sendOthers(caroSit(seat), seat);
        keepBot(t, null);
    }

    /** 3: the table as its new player sees it, seat by seat (-1 = empty). */
    private Msg caroTable(Table t) {
        Msg m = new Msg(3).b(t.room.id).u("Phòng " + t.room.name).b(t.id).u("Bàn " + t.id)
            .i(t.host.player.id).i((int) t.bet);
        for (int i = 0; i < t.seatCount; i++) {
            TableSeat p = t.seats[i];
            if (p == null) {
                m.i(-1);
            } else {
                m.i(p.player.id).u(p.name()).i((int) p.player.gold).i((int) p.player.dina).s(p.player.icon)
                    .i(p.player.level).i(p.player.exp).z(p.ready);
            }
        }
        return m;
    }

    /** 11: a player sits down at a caro table. */
    private Msg caroSit(TableSeat p) {
        return new Msg(11).b(p.index).i(p.player.id).u(p.name()).i((int) p.player.gold).i((int) p.player.dina)
            .s(p.player.icon).i(p.player.level).i(p.player.exp);
    }

    private void caroRequest(TableSeat me, Table t, int type, DataInputStream in) throws IOException {
        if (type == 4 || type == 5 || type == 6 || type == 7 || type == 8 || type == 9 || type == 10 || type == 18
            || type == 32) {
            in.readShort(); // room and table: the stand-in knows them
            in.readShort();
        }
        boolean host = t.host == me && !t.playing();
        switch (type) {
        case 4:
            leaveTable(me.session, place(me.session));
            return;
        case 5: {
            int bet = in.readInt();
            if (host && bet >= 0) {
                t.bet = bet;
                t.send(new Msg(5).b(t.room.id).b(t.id).i(bet));
                caroUnready(t);
            }
            return;
        }
        case 6: {
            boolean ready = in.readBoolean();
            if (t.playing() || t.host == me) {
                return;
            }
            if (ready && me.player.gold < t.bet) {
                me.send(World.message("Không đủ tiền"));
                ready = false;
            }
            me.ready = ready;
            t.send(new Msg(6).i(me.player.id).z(ready));
            botHostStarts(t);
            return;
        }
        case 7:
            if (host) {
                String problem = startProblem(t);
                if (problem == null) {
                    start(t);
                } else {
                    me.send(World.message(problem));
                }
            }
            return;
        case 8: {
            TableSeat target = t.seatById(in.readInt());
            if (host && target != null && target != me) {
                t.send(new Msg(8).b(t.room.id).b(t.id).i(target.player.id));
                kicked(t, target);
                keepBot(t, target.player);
            }
            return;
        }
        case 9: {
            String text = in.readUTF();
            t.sendOthers(new Msg(9).b(t.room.id).b(t.id).i(me.player.id).u(text), me);
            return;
        }
        case 10: {
            String password = in.readUTF();
            if (host && password.length() > 0) {
                t.password = password;
            }
            return;
        }
        case 32:
            in.readByte();
            if (host) {
                t.send(new Msg(112).b(t.seatCount).u(String.valueOf(t.id))); // a caro table seats two
            }
            return;
        case 18: {
            int row = in.readShort();
            int col = in.readShort();
            if (t.caro != null) {
                t.caro.move(me, row, col);
            } else {
                me.send(World.message("Ván chưa bắt đầu"));
            }
            return;
        }
        default:
            System.out.println("stand-in: no answer for caro request " + type);
        }
    }

    /** A caro game ended: the loser pays the bet in gold, the winner gets nine tenths of it. */
    void caroOver(Table t, TableSeat winner, TableSeat loser) {
        t.caro = null;
        if (winner != null) {
            long paid = Math.max(0, Math.min(t.bet, loser.player.gold));
            long won = paid * 9 / 10;
            loser.player.gold -= paid;
            winner.player.gold += won;
            t.send(new Msg(22).b(t.room.id).b(t.id).i(winner.player.id).i((int) won).u("Thắng"));
            t.send(new Msg(22).b(t.room.id).b(t.id).i(loser.player.id).i((int) -paid).u("Thua"));
            t.lastWinner = winner.player;
            winner.player.wins[CARO]++;
            loser.player.losses[CARO]++;
        }
        caroUnready(t);
    }

    /** Unreadies the caro table and tells of the bots that stay ready (6). */
    private void caroUnready(Table t) {
        unready(t);
        for (TableSeat p : t.occupants()) {
            if (p.ready) {
                t.send(new Msg(6).i(p.player.id).z(true));
            }
        }
    }

    // ---- card games

    private static int screenOf(int mode) {
        switch (mode) {
        case 5:
            return 4; // CardTable
        case 7:
            return 0; // CardGameScreen
        case 8:
            return 1; // CardTable2
        case 6:
            return 2; // BetTable
        default:
            return -1; // "Game đang tạm đóng"
        }
    }

    /** 88: the rooms of a card game, in the first of three lists (the client merges the first two). */
    private Msg cardLobby(int mode) {
        Msg m = new Msg(88);
        if (screenOf(mode) < 0) {
            return m.i(0).i(0).i(0);
        }
        m.i(lobby(mode).size());
        for (Room r : lobby(mode)) {
            m.i(r.humans()).u(r.name).i(r.id).l(r.bet).b(r.id - 1).l(r.tablesInUse());
        }
        return m.i(0).i(0);
    }

    private void cardTables(Session s, Place at, int roomId) {
        Room r = screenOf(at.mode) < 0 ? null : room(at.mode, roomId);
        s.send(new Msg(90).b(screenOf(at.mode)));
        if (r == null) {
            s.send(new Msg(91).s(-1).u("Phòng không tồn tại"));
            return;
        }
        at.room = r;
        s.send(tableList(r));
    }

    /** 91: the tables of a card room. */
    private Msg tableList(Room r) {
        Msg m = new Msg(91).s(r.tables.size()).i(0);
        for (Table t : r.tables) {
            m.i(t.id).b(r.id).b(t.occupied()).b(t.password != null ? 1 : 0).l(t.bet);
        }
        for (Table t : r.tables) {
            m.b(t.seatCount);
        }
        for (Table t : r.tables) {
            m.b(t.playing() ? 1 : 0);
        }
        return m;
    }

    /** 89: one table's row, to the players looking at the room's table list. */
    private void watchers(Table t) {
        Msg m = new Msg(89).i(0).z(false).i(t.id).b(t.room.id).b(t.occupied()).b(t.password != null ? 1 : 0).l(t.bet)
            .b(t.seatCount).b(t.playing() ? 1 : 0);
        for (Map.Entry<Session, Place> e : places.entrySet()) {
            if (e.getValue().room == t.room && e.getValue().table == null) {
                e.getKey().send(m);
            }
        }
    }

    private void cardJoin(Session s, Place at, int id, boolean byPlayer, String password) {
        Table t = null;
        if (byPlayer) {
            for (Room r : screenOf(at.mode) < 0 ? Collections.<Room>emptyList() : lobby(at.mode)) {
                for (Table candidate : r.tables) {
                    if (candidate.seatById(id) != null) {
                        t = candidate;
                    }
                }
            }
        } else if (at.room != null) {
            t = at.room.table(id);
        }
        if (t == null) {
            s.send(new Msg(92).b(0).u("Bàn không tồn tại"));
            return;
        }
        if (at.table == t) {
            s.send(new Msg(90).b(screenOf(at.mode)));
            s.send(cardTable(t));
            return;
        }
        String problem = t.playing() ? "Bàn đang chơi"
            : t.occupied() >= t.seatCount ? "Bàn đã đầy"
            : t.password != null && !t.password.equals(password) ? "Sai mật khẩu"
            : s.player.ken < t.bet ? "Không đủ tiền" : null;
        if (problem != null) {
            s.send(new Msg(92).b(0).u(problem));
            return;
        }
        leaveTable(s, at);
        TableSeat seat = t.sit(s.player, s);
        at.table = t;
        at.room = t.room;
        s.send(new Msg(90).b(screenOf(at.mode)));
        s.send(cardTable(t));
        t.sendOthers(cardSit(seat), seat);
        keepBot(t, null);
        watchers(t);
    }

    /**
     * 92: the table as its new player sees it: the host's name, the bet, then the players in seat
     * order (name, z host, b seat, l ken, i level, i id), then per player their ready flag, icon and
     * name.
     */
    private Msg cardTable(Table t) {
        List<TableSeat> list = t.occupants();
        Msg m = new Msg(92).b(1).z(t.playing()).u(t.host.name()).l(t.bet).b(list.size());
        for (TableSeat p : list) {
            m.u(p.name()).z(p == t.host).b(p.index).l(p.player.ken).i(p.player.level).i(p.player.id);
        }
        for (TableSeat p : list) {
            m.b(p.ready || p == t.host ? 1 : 0);
        }
        for (TableSeat p : list) {
            m.i(p.player.icon);
        }
        for (TableSeat p : list) {
            m.u(p.name());
        }
        return m;
    }

    /** 108: a player sits down at a card table. */
    private Msg cardSit(TableSeat p) {
        return new Msg(108).i(p.index).u(p.name()).z(false).b(p.index).l(p.player.ken).i(p.player.level)
            .i(p.player.id).i(1).b(p.ready ? 1 : 0).b(0).i(p.player.icon).u("");
    }

    /** 100: every player's ready flag (the host counts as ready). */
    private Msg readyList(Table t) {
        return readyList(t, t.occupants());
    }

    private static Msg readyList(Table t, List<TableSeat> list) {
        Msg m = new Msg(100).z(true).b(list.size());
        for (TableSeat p : list) {
            m.u(p.name()).b(p.ready || p == t.host ? 1 : 0);
        }
        return m;
    }

    private void cardRequest(TableSeat me, Table t, int type, DataInputStream in) throws IOException {
        boolean host = t.host == me && !t.playing();
        switch (type) {
        case 94:
            leaveTable(me.session, place(me.session));
            return;
        case 100: {
            in.readShort();
            boolean ready = in.readByte() == 1;
            if (t.playing() || t.host == me) {
                return;
            }
            if (ready && me.player.ken < t.bet) {
                me.send(new Msg(100).z(false).u("Không đủ tiền"));
                return;
            }
            me.ready = ready;
            t.send(readyList(t));
            botHostStarts(t);
            return;
        }
        case 101:
            if (host) {
                String problem = startProblem(t);
                if (problem == null) {
                    start(t);
                } else {
                    me.send(new Msg(101).b(0).u(problem));
                }
            }
            return;
        case 113: {
            String text = in.readUTF();
            t.send(new Msg(113).u(me.name()).u(text)); // the speaker's own line comes back too, shown by name
            return;
        }
        case 96: {
            long bet = in.readLong();
            boolean affordable = bet > 0;
            for (TableSeat p : t.occupants()) {
                affordable &= p.isBot() || p.player.ken >= bet;
            }
            if (host && affordable) {
                t.bet = bet;
                unready(t);
                t.send(new Msg(96).i(t.id).l(bet));
                t.send(readyList(t));
                watchers(t);
            } else if (host) {
                me.send(World.message("Mức cược không hợp lệ"));
            }
            return;
        }
        case 95: {
            in.readShort();
            String password = in.readUTF();
            if (host && password.length() > 0) {
                t.password = password;
                watchers(t);
            }
            return;
        }
        case 105:
            if (t.host == me) {
                t.password = null;
                watchers(t);
            }
            return;
        case 98: {
            int n = in.readByte();
            boolean fits = n >= 2 && n <= 4;
            for (int i = n; fits && i < t.seats.length; i++) {
                fits = t.seats[i] == null;
            }
            if (host && fits) {
                t.seatCount = n;
                t.send(new Msg(112).b(n).u(String.valueOf(t.id)));
                watchers(t);
            } else if (host) {
                me.send(World.message("Không thể đổi số người chơi"));
            }
            return;
        }
        case 93:
            if (!t.playing() && t.occupied() < t.seatCount) {
                addBot(t, freeBot(null));
                watchers(t);
            } else {
                me.send(World.message("Bàn đã đầy"));
            }
            return;
        case 97:
            in.readInt();
            me.send(inviteList(me.session, t.room.mode));
            return;
        case 106: { // "Mời" in the invite list, by name: a free bot sits down, a player is asked (106)
            String name = in.readUTF();
            for (Player b : freeBots()) {
                if (b.name.equals(name) && !t.playing() && t.occupied() < t.seatCount) {
                    addBot(t, b);
                    watchers(t);
                    return;
                }
            }
            for (Map.Entry<Session, Place> e : places.entrySet()) {
                Player p = e.getKey().player;
                if (p != null && p.name.equals(name) && e.getValue().table == null && e.getValue().mode == t.room.mode) {
                    e.getKey().send(new Msg(106).z(true).u(me.name()).i(me.player.id));
                    return;
                }
            }
            me.send(new Msg(106).z(false));
            return;
        }
        case 111: {
            TableSeat target = t.seatByName(in.readUTF());
            if (!host || target == null || target == me) {
                me.send(new Msg(111).b(0));
                return;
            }
            kicked(t, target);
            if (!target.isBot()) {
                target.send(tableList(t.room)); // the list first: it closes the client's message box
                target.send(new Msg(111).b(1));
            }
            t.send(new Msg(94).u(t.host.name()).u(target.name()));
            keepBot(t, target.player);
            watchers(t);
            return;
        }
        default:
            if (t.cards != null) {
                t.cards.handle(me, type, in);
            } else {
                System.out.println("stand-in: card request " + type + " with no game running");
            }
        }
    }

    /** 97: the players in the same game's lobby who sit at no table, then the free bots (at least one). */
    private Msg inviteList(Session s, int mode) {
        List<Player> free = new ArrayList<>();
        for (Map.Entry<Session, Place> e : places.entrySet()) {
            Place p = e.getValue();
            if (e.getKey() != s && e.getKey().player != null && p.mode == mode && p.table == null) {
                free.add(e.getKey().player);
            }
        }
        List<Player> idle = freeBots();
        free.addAll(idle.isEmpty() ? Collections.singletonList(freeBot(null)) : idle);
        Msg m = new Msg(97).s(free.size());
        for (Player p : free) {
            m.u(p.name).i(p.id).z(false).i(p.level).l(p.ken);
        }
        return m;
    }

    // ---- starting and ending a game

    /** Why the table cannot start now, or null. */
    private String startProblem(Table t) {
        if (t.playing()) {
            return "Ván đang chơi";
        }
        if (t.occupied() < 2) {
            return "Chưa đủ người chơi";
        }
        refillBots(t);
        for (TableSeat p : t.occupants()) {
            if (p != t.host && !p.ready) {
                return "Còn người chưa sẵn sàng";
            }
            if ((t.room.mode == CARO ? p.player.gold : p.player.ken) < t.bet) {
                return p.name() + " không đủ tiền";
            }
        }
        return null;
    }

    private void start(Table t) {
        for (TableSeat p : t.occupants()) {
            p.ready = false;
        }
        if (t.room.mode == CARO) {
            TableSeat first = t.host;
            for (TableSeat p : t.occupants()) {
                if (t.lastWinner != null && t.seatById(t.lastWinner.id) != null && p.player != t.lastWinner) {
                    first = p; // the loser of the last game opens the next
                }
            }
            t.caro = new CaroGame(this, t, first);
            t.caro.start();
            return;
        }
        CardGame game;
        switch (t.room.mode) {
        case 5:
            game = new CardCao(this, t, random);
            break;
        case 6:
            game = new CardXiTo(this, t, random);
            break;
        case 7:
            game = new CardPhom(this, t, random);
            break;
        default:
            game = new CardTienLen(this, t, random);
            break;
        }
        t.cards = game;
        watchers(t);
        game.start();
        game.runBots();
    }

    /**
     * Called by a card game when its result is out: bots get ready for the next one. Only their
     * flags are sent: the client closes the result table when a 100 names its own player.
     */
    void roundOver(Table t) {
        t.cards = null;
        unready(t);
        List<TableSeat> bots = new ArrayList<>();
        for (TableSeat p : t.occupants()) {
            if (p.isBot()) {
                bots.add(p);
            }
        }
        t.send(readyList(t, bots));
        watchers(t);
    }

    /** Everyone is not ready, except the bots who are guests. */
    private void unready(Table t) {
        for (TableSeat p : t.occupants()) {
            p.ready = p.isBot() && p != t.host;
        }
    }
}
