package server;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Part of the stand-in game server: friends and friend requests, private chat, profile, rankings,
 * diary, the quest board, achievements, password and feedback.
 */
final class Social {
    /** Game names by -67 / -75 mode, for the masters list and achievements. */
    private static final String[] GAMES = {"", "Caro", "", "", "", "Cào", "Xì tố", "Phỏm", "Tiến lên"};

    private final World w;
    /** Friend requests waiting for an answer: who was asked → who asked. */
    private final Map<Integer, Set<Integer>> requests = new HashMap<>();

    Social(World w) {
        this.w = w;
    }

    /** -6: -6 s n, n × (i id, u name, i level, i gold, i dina, z online, i icon, i exp, u status, b gender). */
    void friends(Session s) {
        List<Player> list = s.player.friendList(w);
        Msg m = new Msg(-6).s(list.size());
        for (Player p : list) {
            writeFriend(m, p);
        }
        s.send(m);
    }

    /** A friend row of -6, also the start of a masters' row of -52. */
    private void writeFriend(Msg m, Player p) {
        m.i(p.id).u(p.name).i(p.level).i((int) p.gold).i((int) p.dina).z(w.online(p)).i(p.icon)
                .i(p.exp).u(p.status).b(p.gender);
    }

    static void befriend(Player a, Player b) {
        a.friends.add(b.id);
        b.friends.add(a.id);
        a.note("Bạn và " + b.name + " đã là bạn bè.");
        b.note("Bạn và " + a.name + " đã là bạn bè.");
    }

    /** -30 to the one who asked: i id, u name, i exp, s icon, i level, i gold, i dina, z accepted. */
    private static Msg reply(Player p, boolean accepted) {
        return new Msg(-30).i(p.id).u(p.name).i(p.exp).s(p.icon).i(p.level).i((int) p.gold).i((int) p.dina).z(accepted);
    }

    /**
     * -32 (i player): a friend request ("Kết bạn"). A neighbour accepts at once (-30 back); a
     * connected player gets the prompt -32 i id, u name, i level, i gold, i dina.
     */
    void requestFriend(Session s, int id) {
        Player me = s.player;
        Player other = w.player(id);
        if (other == null || other == me) {
            s.send(World.message("Không tìm thấy người chơi."));
            return;
        }
        if (me.friends.contains(id)) {
            s.send(World.message(other.name + " đã là bạn của bạn."));
            return;
        }
        if (other.bot) {
            befriend(me, other);
            s.send(reply(other, true));
            return;
        }
        if (!w.online(other)) {
            s.send(World.message(other.name + " không trực tuyến, hãy thử lại sau."));
            return;
        }
        w.sendTo(other, ask(me, other));
        s.send(World.message("Đã gửi lời mời kết bạn tới " + other.name + "."));
    }

    /**
     * "ketban" in a chat to Bác Ba: the first neighbour who is not yet the player's friend asks
     * for the player's friendship (-32 i id, u name, i level, i gold, i dina), answered by -30.
     */
    void neighbourAsks(Session s) {
        Player me = s.player;
        for (Player p : w.players()) {
            if (p.bot && p != me && !me.friends.contains(p.id)) {
                s.send(ask(p, me));
                return;
            }
        }
        s.send(World.message("Bạn đã là bạn của mọi hàng xóm."));
    }

    /** Keeps the request and gives the prompt the asked one gets: -32 i id, u name, i level, i gold, i dina. */
    private Msg ask(Player asker, Player asked) {
        requests.computeIfAbsent(asked.id, k -> new HashSet<>()).add(asker.id);
        return new Msg(-32).i(asker.id).u(asker.name).i(asker.level).i((int) asker.gold).i((int) asker.dina);
    }

    /**
     * -30 (i player, z accept): the answer to that player's friend request; the asker gets -30. Without
     * such a request it is the "Không" to a game invitation (29): it goes to the rooms, unchanged.
     */
    void answerFriend(Session s, int id, boolean accept) {
        Player me = s.player;
        Set<Integer> asked = requests.get(me.id);
        Player other = w.player(id);
        if (asked == null || !asked.remove(id) || other == null) {
            // Not a friend request: the "Không" to a game invitation (29) belongs to the rooms.
            if (!accept) {
                w.rooms.declined(s, id);
            }
            return;
        }
        if (accept) {
            befriend(me, other);
        }
        w.sendTo(other, reply(me, accept));
    }

    /**
     * -34 (i player, u text): a private message; the receiver gets -34 i sender, u sender's name,
     * u text, u "". A neighbour answers (see Neighbours.chat).
     */
    void chat(Session s, int id, String text) {
        Player me = s.player;
        Player other = w.player(id);
        if (other == null) {
            s.send(World.message("Không tìm thấy người chơi."));
            return;
        }
        if (other.bot) {
            w.neighbours.chat(s, other, text);
            return;
        }
        if (!w.sendTo(other, World.chat(me, text))) {
            s.send(World.message(other.name + " không trực tuyến."));
        }
    }

    /** -39: the diary ("Nhật ký"): -39 s n, n × u, newest first. */
    void diary(Session s) {
        Msg m = new Msg(-39).s(s.player.diary.size());
        for (String line : s.player.diary) {
            m.u(line);
        }
        s.send(m);
    }

    /** -44 (s, u old, u new): change the password; the answer is a message. */
    void changePassword(Session s, String old, String pw) {
        Player me = s.player;
        if (!me.password.equals(old)) {
            s.send(World.message("Mật khẩu cũ không đúng."));
        } else if (pw.trim().isEmpty()) {
            s.send(World.message("Mật khẩu mới không được để trống."));
        } else {
            me.password = pw;
            s.send(World.message("Đổi mật khẩu thành công."));
        }
    }

    /** -49 (i player): -49 i id, and for the own id u full name, u status, u mobile, b gender, b receive. */
    void profile(Session s, int id) {
        Player me = s.player;
        Msg m = new Msg(-49).i(id);
        if (id == me.id) {
            m.u(me.fullName).u(me.status).u(me.mobile).b(me.gender).b(me.receive);
        }
        s.send(m);
    }

    /**
     * -53 (i id, u name, u full name, u status, u mobile, b gender, b 1, b receive): save the profile:
     * -53 b 1, u full name, u status, u mobile, b gender, b 1, b receive; or -53 b 0.
     */
    void saveProfile(Session s, DataInputStream in) throws IOException {
        Player me = s.player;
        int id = in.readInt();
        in.readUTF();
        String full = in.readUTF(), status = in.readUTF(), mobile = in.readUTF();
        int gender = in.readByte();
        in.readByte();
        int receive = in.readByte();
        if (id != me.id) {
            s.send(new Msg(-53).b(0));
            return;
        }
        me.fullName = full;
        me.status = status;
        me.mobile = mobile;
        me.gender = gender;
        me.receive = receive;
        s.send(new Msg(-53).b(1).u(full).u(status).u(mobile).b(gender).b(1).b(receive));
    }

    /**
     * -52 (s mode). 0 / 1 / 2 farm rankings by level / land (pots) / wealth (gold): -52 s mode,
     * s n, n × TOP. 100 + game: masters of a card game by wins: -52 s mode, s n, n × RANK. 200:
     * lucky-spin winners: -52 s 200, s n, n × u.
     */
    void ranking(Session s, int mode) {
        if (mode == 200) {
            List<String> winners = w.extras.winners;
            Msg m = new Msg(-52).s(200).s(winners.size());
            for (String line : winners) {
                m.u(line);
            }
            s.send(m);
            return;
        }
        List<Player> all = new ArrayList<>(w.players());
        if (mode >= 100) {
            int game = Math.max(0, Math.min(8, mode - 100));
            all.sort(Comparator.comparingInt((Player p) -> -p.wins[game]).thenComparingLong(p -> -p.ken));
            all = top(all);
            Msg m = new Msg(-52).s(mode).s(all.size());
            for (Player p : all) {
                writeFriend(m, p);
                m.i(p.wins[game]);
            }
            s.send(m);
            return;
        }
        int kind = Math.max(0, Math.min(2, mode));
        if (kind == 0) {
            all.sort(Comparator.comparingInt((Player p) -> -p.exp));
        } else if (kind == 1) {
            all.sort(Comparator.comparingInt((Player p) -> -pots(p)));
        } else {
            all.sort(Comparator.comparingLong((Player p) -> -p.gold));
        }
        all = top(all);
        Msg m = new Msg(-52).s(kind).s(all.size());
        for (Player p : all) {
            m.i(p.id).u(p.name).i(p.level).i((int) p.gold).i((int) p.dina).i(p.icon).z(w.online(p))
                    .u(p.status).i(kind == 1 ? pots(p) : p.exp).b(p.gender);
        }
        s.send(m);
    }

    private static List<Player> top(List<Player> all) {
        return all.size() > 20 ? new ArrayList<>(all.subList(0, 20)) : all;
    }

    private static int pots(Player p) {
        int n = 0;
        for (Garden.Cell c : p.farm.cells) {
            n += c.pot != -1 ? 1 : 0;
        }
        return n;
    }

    /** -75 (b game): the player's results at that card game, as a message. */
    void achievements(Session s, int mode) {
        Player me = s.player;
        int game = Math.max(0, Math.min(8, mode));
        String name = GAMES[game].isEmpty() ? "trò chơi " + mode : GAMES[game];
        s.send(World.message("Thành tích " + name + ": thắng " + me.wins[game] + ", thua " + me.losses[game]
                + ". Ken hiện có: " + me.ken + "."));
    }

    /** -126 (b 0, u phone, u text): feedback ("Phản hồi"), printed for whoever runs the stand-in; answered by a message. */
    void feedback(Session s, String phone, String text) {
        System.out.println("stand-in: feedback from " + s.player.name + " (" + phone + "): " + text);
        s.send(World.message("Cảm ơn bạn đã gửi phản hồi!"));
    }

    // ---- quests ----

    /**
     * -8: the quest board ("Nhiệm vụ"). If the current quest is done, its reward is paid first
     * (-9: s quest, s gold, s dina, s exp, i 0, s n, n × (b kind, s id, s count); the client adds
     * the items, and the gold and dina on its OK) and the next quest starts. Then -8 s quest, s gold, s dina, s exp, ITEMS(false) prize,
     * b n, n × (b type, u name, s done, u target) for plant / harvest / water.
     */
    void quests(Session s) {
        Player me = s.player;
        int q = me.quest;
        if (me.planted >= plantGoal(q) && me.harvested >= harvestGoal(q) && me.watered >= waterGoal(q)) {
            reward(s, q, 100 * q, q, 20 * q, prize(q));
            me.note("Bạn đã hoàn thành nhiệm vụ " + q + ".");
            me.quest = ++q;
            me.planted = 0;
            me.harvested = 0;
            me.watered = 0;
        }
        Msg m = new Msg(-8).s(q).s(100 * q).s(q).s(20 * q);
        prize(q).write(m, false);
        m.b(3);
        m.b(6).u("Trồng cây").s(Math.min(me.planted, plantGoal(q))).u(String.valueOf(plantGoal(q)));
        m.b(5).u("Thu hoạch").s(Math.min(me.harvested, harvestGoal(q))).u(String.valueOf(harvestGoal(q)));
        m.b(7).u("Tưới nước").s(Math.min(me.watered, waterGoal(q))).u(String.valueOf(waterGoal(q)));
        s.send(m);
    }

    /**
     * -40: the daily quest ("Nhiệm vụ mỗi ngày"): harvest 3 times and water twice in one game day.
     * When the accepted quest is done its reward is paid (-9, as for the quest board); after that
     * -40 says b -1 (all done today). Otherwise -40 b day, i gold, i dina, i exp, i quest id, i type,
     * ITEMS(false) prize, z accepted, s n, n × CB progress, i 5.
     */
    void dailyQuest(Session s) {
        Player me = s.player;
        long day = World.minute() / 1440;
        if (me.dailyDay != day) {
            me.dailyDay = day;
            me.dailyAccepted = false;
            me.dailyDone = false;
        }
        int harvests = me.totalHarvests - me.dailyHarvestsFrom;
        int waterings = me.totalWaterings - me.dailyWateringsFrom;
        if (me.dailyAccepted && !me.dailyDone && harvests >= 3 && waterings >= 2) {
            me.dailyDone = true;
            reward(s, (int) (day % 1000), 200, 2, 30, dailyPrize());
            me.note("Bạn đã hoàn thành nhiệm vụ mỗi ngày.");
            return; // the client shows the reward; -40 b -1 now would close it unpaid
        }
        if (me.dailyDone) {
            s.send(new Msg(-40).b(-1));
            return;
        }
        Msg m = new Msg(-40).b((int) (day % 100)).i(200).i(2).i(30).i((int) day).i(1);
        dailyPrize().write(m, false);
        m.z(me.dailyAccepted).s(2);
        m.b(5).u("Thu hoạch").s(me.dailyAccepted ? Math.min(harvests, 3) : 0).u("3");
        m.b(7).u("Tưới nước").s(me.dailyAccepted ? Math.min(waterings, 2) : 0).u("2");
        s.send(m.i(5));
    }

    /** -41: take the daily quest: -41 s 0, i quest id, i type (the client then asks -40 again). */
    void acceptDailyQuest(Session s) {
        Player me = s.player;
        long day = World.minute() / 1440;
        if (me.dailyDay != day || me.dailyDone) {
            dailyQuest(s);
            return;
        }
        if (!me.dailyAccepted) {
            me.dailyAccepted = true;
            me.dailyHarvestsFrom = me.totalHarvests;
            me.dailyWateringsFrom = me.totalWaterings;
        }
        s.send(new Msg(-41).s(0).i((int) day).i(1));
    }

    /**
     * -57 ("Cứu trợ", offered once the daily quest is taken): relief, the stand-in finishes the
     * taken quest for the player; answered as -40 is (the -9 reward).
     */
    void rescueDailyQuest(Session s) {
        Player me = s.player;
        if (me.dailyDay == World.minute() / 1440 && me.dailyAccepted && !me.dailyDone) {
            me.dailyHarvestsFrom = me.totalHarvests - 3;
            me.dailyWateringsFrom = me.totalWaterings - 2;
        }
        dailyQuest(s);
    }

    private static int plantGoal(int q) { return 1 + q; }
    private static int harvestGoal(int q) { return q; }
    private static int waterGoal(int q) { return q; }

    /** Pays a quest's reward: -9 s quest, s gold, s dina, s exp, i 0, ITEMS(false) prize. */
    private static void reward(Session s, int quest, int gold, int dina, int exp, Store prize) {
        Player me = s.player;
        me.gold += gold;
        me.dina += dina;
        me.addExp(exp);
        me.store.addAll(prize);
        Msg done = new Msg(-9).s(quest).s(gold).s(dina).s(exp).i(0);
        prize.write(done, false);
        s.send(done);
    }

    private static Store dailyPrize() {
        Store p = new Store();
        p.add(Catalogue.FERTILISER, 2, 1);
        return p;
    }

    private static Store prize(int q) {
        Store p = new Store();
        p.add(Catalogue.FERTILISER, 1 + (q - 1) % 3, 1);
        p.add(Catalogue.FLOWER, 1 + q % 5, 2);
        return p;
    }
}
