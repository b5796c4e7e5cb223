package server;

import java.io.DataInputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Part of the stand-in game server: events (-105), the lucky spin (-76 / -107 / -77), rewards,
 * music (-108), money exchange to ken (-99 / -98), the forum link (-74), top-up (-36 / -58,
 * always refused: the stand-in never adds money for it) and the prompts the server can put on
 * the client's screen.
 *
 * Triggers of the server-initiated prompts: a private chat (-34) to the neighbour "Bác Ba"
 * (id 1, a friend of every new player) with one of these words, see prompt():
 * dialog → -47 type 1, input → -47 type 0, menu → -46, notice → -45, msg → -103, box → -50,
 * ticker → -68, link → -26, spin → -107 (tops free spins up to 3), music → -108 prompt, sms → -105 sub 1,
 * topup → -36, admin → -38, cauhon → a neighbour's proposal (-111), ketban → a neighbour's friend
 * request (-32). The top-up list is also the first entry of the -46 menu sent at the
 * first farm load, the way a player reaches it (the farm's "Menu" → "Nạp Tiền").
 * Besides: -50 answers many requests, and the events list (-105) names the words.
 */
final class Extras {
    /** The wheel's 16 slots (b kind, s id, s count; kind -1 = no prize); the client turns 15 sectors. */
    private static final int[][] WHEEL = {
        {0, 1, 3}, {-1, 0, 0}, {5, 1, 2}, {8, 1, 1}, {4, 1, 2}, {-1, 0, 0}, {0, 2, 2}, {8, 2, 1},
        {5, 2, 1}, {-1, 0, 0}, {3, 67, 1}, {0, 3, 1}, {8, 3, 1}, {4, 2, 2}, {3, 70, 1}, {-1, 0, 0}};
    /** Words the helper neighbour turns into prompts. */
    static final String[] WORDS = {"dialog", "input", "menu", "notice", "msg", "box", "ticker", "link", "spin",
        "music", "sms", "topup", "admin", "cauhon", "ketban"};

    private final World w;
    private final Random random = new Random();
    /** Lucky-spin prizes won, newest first ("Danh sách trúng thưởng"). */
    final List<String> winners = new ArrayList<>();
    /** The server's entries in the farm's "Menu" (-46), by item id: the top-up list, then the "menu" word's. */
    private static final String[] MENU = {"Nạp Tiền", "Xem vườn", "Xem kho", "Xem bạn bè"};

    Extras(World w) {
        this.w = w;
    }

    private Catalogue cat() {
        return w.catalogue;
    }

    // ---- events ----

    /**
     * -105 (b 0): the events list: -105 b 0, b n, n × (u title, z arrow, b m, m × u line), from the
     * player's state. -105 (b 1, u text) is the client's report of the SMS it sent for the SMS
     * prompt: answered with a message, nothing is added.
     */
    void events(Session s, int type, DataInputStream in) throws IOException {
        Player me = s.player;
        if (type == 1) {
            String text = in.readUTF();
            s.send(World.message("Máy chủ thử đã nhận tin nhắn \"" + text + "\" (không tính phí, không cộng gì)."));
            return;
        }
        Msg m = new Msg(-105).b(0).b(4);
        m.u("Nhiệm vụ " + me.quest).z(true).b(3)
                .u("Đã trồng " + me.planted + " cây")
                .u("Đã thu hoạch " + me.harvested + " lần")
                .u("Đã tưới " + me.watered + " cây");
        m.u("Quay số may mắn").z(true).b(2)
                .u("Lượt miễn phí: " + me.freeSpins)
                .u("Người trúng thưởng: " + winners.size());
        List<String> gifts = new ArrayList<>();
        for (int id : cat().ids(Catalogue.GIFT)) {
            int[] n = cat().giftNeeds(id);
            gifts.add(cat().name(Catalogue.GIFT, id) + ": " + n[0] + " xanh, " + n[1] + " đỏ, " + n[2] + " tím");
        }
        m.u("Đổi ngọc lấy quà").z(true).b(gifts.size());
        for (String g : gifts) {
            m.u(g);
        }
        m.u("Nhắn Bác Ba để thử thông báo").z(false).b(1).u(String.join(", ", WORDS));
        s.send(m);
    }

    // ---- lucky spin ----

    /** -76: the wheel: -76 16 × (b kind; kind ≠ -1: s id, s count), u text. */
    void wheel(Session s) {
        Msg m = new Msg(-76);
        for (int[] slot : WHEEL) {
            m.b(slot[0]);
            if (slot[0] != -1) {
                m.s(slot[1]).s(slot[2]);
            }
        }
        s.send(m.u("Bạn còn " + s.player.freeSpins + " lượt quay miễn phí, lượt thêm 1 dina."));
    }

    /** -107: one free turn: -77 z true, b sector, u prize (then -61 puts the prize in the client's storage). */
    void spin(Session s) {
        Player me = s.player;
        if (me.freeSpins <= 0) {
            s.send(new Msg(-77).z(false).b(0).u("Bạn đã hết lượt quay miễn phí."));
            return;
        }
        me.freeSpins--;
        turn(s);
    }

    /** -77 (z): true ends the spin session (no answer); false is a turn paid with 1 dina. */
    void endSpin(Session s, boolean end) {
        Player me = s.player;
        if (end) {
            return;
        }
        if (me.dina < 1) {
            s.send(new Msg(-77).z(false).b(0).u("Bạn không đủ dina để quay."));
            return;
        }
        me.dina -= 1;
        s.send(World.moneyChange(1, -1));
        turn(s);
    }

    private void turn(Session s) {
        Player me = s.player;
        int sector = random.nextInt(15);
        int[] prize = WHEEL[sector];
        String text;
        if (prize[0] == -1) {
            text = "Chúc bạn may mắn lần sau!";
        } else {
            String what = prize[2] + " " + cat().name(prize[0], prize[1]);
            me.store.add(prize[0], prize[1], prize[2]);
            text = "Bạn trúng " + what + "!";
            winners.add(0, me.name + ": " + what);
            while (winners.size() > 50) {
                winners.remove(winners.size() - 1);
            }
            me.note("Quay số trúng " + what + ".");
        }
        s.send(new Msg(-77).z(true).b(sector).u(text));
        if (prize[0] != -1) {
            s.send(new Msg(-61).b(prize[0]).s(prize[1]).s(prize[2]).u(""));
        }
    }

    /** -62: what the spin and the gift exchange give, as a message. */
    void rewardDetails(Session s) {
        StringBuilder b = new StringBuilder("Giải thưởng quay số: ");
        boolean first = true;
        for (int[] slot : WHEEL) {
            if (slot[0] != -1) {
                b.append(first ? "" : ", ").append(slot[2]).append(" ").append(cat().name(slot[0], slot[1]));
                first = false;
            }
        }
        b.append(". Đổi ngọc lấy quà ở mục Sự kiện.");
        s.send(World.message(b.toString()));
    }

    /** -108: the music: -108 z false, s size, MIDI bytes. */
    void music(Session s) {
        s.send(new Msg(-108).z(false).data(Images.music()));
    }

    // ---- money exchange ----

    /** Ken per gold (1) and per dina (100). */
    private static int rate(int currency) {
        return currency == 1 ? 100 : 1;
    }

    /**
     * -99 (b sub, i value). Sub 0 asks to change value gold into ken: -99 b 0, i code, u question.
     * Sub 1 confirms with the code: the exchange is made, -99 b 1, i gold, i dina paid, and a
     * message with the new ken.
     */
    void exchangeStep(Session s, int sub, int value) {
        if (sub == 0) {
            exchange(s, 0, value);
            return;
        }
        Player me = s.player;
        Client c = w.client(s);
        if (c.exchangeCode == 0 || c.exchangeCode != value) {
            s.send(World.message("Mã xác nhận không đúng."));
            return;
        }
        c.exchangeCode = 0;
        int amount = c.exchangeAmount;
        if (me.money(c.exchangeCurrency) < amount) {
            s.send(World.message("Bạn không đủ " + (c.exchangeCurrency == 1 ? "dina." : "gold.")));
            return;
        }
        me.pay(c.exchangeCurrency, amount);
        me.ken += (long) amount * rate(c.exchangeCurrency);
        s.send(new Msg(-99).b(1).i(c.exchangeCurrency == 0 ? amount : 0).i(c.exchangeCurrency == 1 ? amount : 0));
        s.send(World.message("Đổi thành công. Bạn có " + me.ken + " ken."));
    }

    /** -99 sub 0 (gold) and -98 (dina): the question, with a code the confirmation must send back. */
    void exchange(Session s, int currency, int amount) {
        Player me = s.player;
        String money = currency == 1 ? "dina" : "gold";
        if (amount <= 0 || me.money(currency) < amount) {
            s.send(World.message("Bạn không đủ " + money + " để đổi."));
            return;
        }
        Client c = w.client(s);
        c.exchangeCode = 1000 + random.nextInt(9000);
        c.exchangeCurrency = currency;
        c.exchangeAmount = amount;
        s.send(new Msg(-99).b(0).i(c.exchangeCode).u("Đổi " + amount + " " + money + " lấy "
                + (long) amount * rate(currency) + " ken?"));
    }

    // ---- links, top-up ----

    /** The setting server.forum, else a page on the host the stand-in listens on. */
    private static String forumUrl() {
        String host = InetAddress.getLoopbackAddress().getHostName();
        return System.getProperty("server.forum", "http://" + host + "/dien-dan");
    }

    /** -74: the forum's address (setting server.forum): -74 u address. */
    void forum(Session s) {
        s.send(new Msg(-74).u(forumUrl()));
    }

    /** -36 (any u): the top-up list ("Nạp Tiền"): *(u name, u service code, u hint). */
    void topUpList(Session s) {
        s.send(new Msg(-36)
                .u("Thẻ cào mạng Xanh").u("XANH").u("Nhập số seri và mã thẻ")
                .u("Thẻ cào mạng Đỏ").u("DO").u("Nhập số seri và mã thẻ")
                .u("Thẻ cào mạng Vàng").u("VANG").u("Nhập số seri và mã thẻ"));
    }

    /** -58 (5 × u): a scratch card: billing, always refused; no money is ever added. */
    void topUp(Session s, DataInputStream in) throws IOException {
        String[] f = new String[5];
        for (int i = 0; i < 5; i++) {
            f[i] = in.readUTF();
        }
        System.out.println("stand-in: top-up refused for " + s.player.name + " (service " + f[1] + ")");
        s.send(World.message("Thẻ không được chấp nhận. Máy chủ thử không nạp tiền."));
    }

    // ---- server prompts ----

    /** -46 (b item): the item picked from the -46 menu: "Nạp Tiền" opens the top-up list, the others answer a message. */
    void menuPicked(Session s, int id) {
        if (id == 0) {
            topUpList(s);
            return;
        }
        String label = id > 0 && id < MENU.length ? MENU[id] : "mục " + id;
        s.send(World.message("Bạn đã chọn: " + label));
    }

    /** -46: the first n entries of MENU, *(u label, b id), added by the client to the farm's "Menu". */
    void serverMenu(Session s, int n) {
        Msg m = new Msg(-46);
        for (int i = 0; i < n; i++) {
            m.u(MENU[i]).b(i);
        }
        s.send(m);
    }

    /** -47 (b 1, b id): OK on a dialog; (b 0, b id, u text): the text typed in one. */
    void dialogAnswered(Session s, DataInputStream in) throws IOException {
        int type = in.readByte();
        int id = in.readByte();
        if (type == 0 && in.available() > 0) {
            s.send(World.message("Bạn đã nhập: " + in.readUTF()));
        } else {
            s.send(World.message("Đã xác nhận hộp thoại số " + id + "."));
        }
    }

    /** Puts the prompt named by word on the client's screen; false when the word names none. */
    boolean prompt(Session s, String word) {
        Player me = s.player;
        switch (word) {
        case "dialog":
            s.send(new Msg(-47).u("Chào " + me.name + ", bấm OK để xác nhận.").b(1).b(7));
            return true;
        case "input":
            s.send(new Msg(-47).u("Nhập một số:").b(0).b(8).b(5));
            return true;
        case "menu":
            serverMenu(s, MENU.length);
            return true;
        case "notice":
            s.send(new Msg(-45).u("Bạn có " + me.diary.size() + " dòng nhật ký mới. Xem tin trên diễn đàn?").u(forumUrl()));
            return true;
        case "msg":
            s.send(new Msg(-103).b(0).u("Vườn của bạn có " + count(me) + " cây đang trồng."));
            return true;
        case "box":
            s.send(World.message("Bạn có " + me.gold + " gold, " + me.dina + " dina, " + me.ken + " ken."));
            return true;
        case "ticker":
            s.send(new Msg(-68).u(me.name + " đang ở cấp " + me.level + " với " + me.exp + " kinh nghiệm."));
            return true;
        case "link":
            s.send(new Msg(-26).u("Mở diễn đàn của trò chơi?").u(forumUrl()));
            return true;
        case "spin":
            me.freeSpins = Math.max(me.freeSpins, 3);
            s.send(new Msg(-107).i(me.freeSpins));
            return true;
        case "music":
            s.send(new Msg(-108).z(true).b(1));
            return true;
        case "sms":
            s.send(new Msg(-105).b(1).u("8000").u("VUON " + me.name));
            return true;
        case "topup":
            topUpList(s);
            return true;
        case "admin":
            s.send(new Msg(-38).u("Quản trị: máy chủ thử đang chạy, có " + count(me) + " cây trong vườn bạn."));
            return true;
        case "cauhon":
            w.love.neighbourProposes(s);
            return true;
        case "ketban":
            w.social.neighbourAsks(s);
            return true;
        default:
            return false;
        }
    }

    private static int count(Player p) {
        int n = 0;
        for (Garden.Cell c : p.farm.cells) {
            n += c.flower != -1 ? 1 : 0;
        }
        return n;
    }
}
