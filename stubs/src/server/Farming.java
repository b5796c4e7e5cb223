package server;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Part of the stand-in game server: the farm ("Địa Đàng") and the shop. Most requests carry the
 * client's `isFarm` flag (currentTab == 0): true works on the farm last loaded with -7, false on
 * the love garden last loaded with -110, and the same flag says whether the reply carries the
 * farm-tab-only ints. Each request is answered with the same type (see PacketHandler), computed
 * from the player's state.
 */
final class Farming {
    private final World w;

    Farming(World w) {
        this.w = w;
    }

    private Catalogue cat() {
        return w.catalogue;
    }

    // ---- which garden a request works on ----

    private void seenTab(Session s, boolean isFarm) {
        Client c = w.client(s);
        if (isFarm) {
            c.tab = 0;
        } else if (c.tab == 0 || c.tab == -1) {
            c.tab = 3;
        }
    }

    /** The garden the request means, or null (after a message) when the player may not change it. */
    private Garden garden(Session s, boolean isFarm, boolean ownOnly) {
        seenTab(s, isFarm);
        Player me = s.player;
        if (isFarm) {
            Player owner = w.player(w.client(s).farmOwner, me);
            if (ownOnly && owner != me) {
                s.send(World.message("Bạn chỉ làm được việc này trong vườn của mình."));
                return null;
            }
            return owner.farm;
        }
        Couple c = loveCouple(s);
        if (c == null) {
            s.send(World.message("Bạn chưa kết hôn nên chưa có khu vườn tình yêu."));
            return null;
        }
        if (ownOnly && !c.has(me)) {
            s.send(World.message("Bạn chỉ làm được việc này trong vườn của mình."));
            return null;
        }
        return c.garden;
    }

    private Couple loveCouple(Session s) {
        Player p = w.player(w.client(s).loveOwner);
        if (p == null || p.couple == null) {
            p = s.player;
        }
        return p.couple;
    }

    /** The storage used with a garden: the player's own, or the couple's for the love garden. */
    private Store store(Session s, boolean isFarm) {
        if (!isFarm && s.player.couple != null) {
            return s.player.couple.store;
        }
        return s.player.store;
    }

    /** The storage for the client's current tab (shop and storage screens carry no flag). */
    private Store tabStore(Session s) {
        int tab = w.client(s).tab;
        if (tab == 1) {
            return s.player.battle.store;
        }
        return store(s, tab != 3);
    }

    private static boolean valid(Garden g, int cell) {
        return g != null && g.valid(cell);
    }

    // ---- loading ----

    /**
     * -7 (i owner, z): -7 i owner, SCENE (farm layout). The owner's own view also carries the
     * avatars and the storage. Every caller of the own -7 (the end of the log-in sync, "Về nhà",
     * leaving the rooms) has set GardenScreen.section to -1, so the client then shows the main
     * menu (tab -1); a friend's farm is shown as the farm (tab 0). The first -7 of a connection
     * also tells the client whether the player is married (-111 mode -1) and puts the server's
     * "Nạp Tiền" entry in the farm's "Menu" (-46).
     */
    void load(Session s, int ownerId) {
        Client c = w.client(s);
        Player me = s.player;
        Player owner = w.player(ownerId, me);
        c.farmOwner = owner.id;
        c.tab = owner == me ? -1 : 0;
        long now = World.minute();
        Msg m = new Msg(-7).i(owner.id);
        owner.farm.write(m, cat(), now, false);
        if (owner == me) {
            m.s(me.avatars.size());
            for (int a : me.avatars) {
                m.s(a).s(cat().num(Catalogue.AVATAR, a, 5, 0)).z(a == me.avatar);
            }
            me.store.write(m, true);
        }
        m.b(0);
        writePart(m, owner);
        owner.farm.writeRows(m);
        long awake = Math.max(0, owner.awakeUntil - now);
        m.z(true).b((int) Math.min(127, awake));
        s.send(m);
        if (owner != me) {
            owner.note(me.name + " đã ghé thăm vườn của bạn.");
        }
        if (c.farmLoads++ == 0) {
            s.send(new Msg(-111).b(-1).z(me.couple != null));
            w.extras.serverMenu(s, 1);
        }
    }

    /** The figure's look (GameImages.setPart): b image, i x, i y; -1 = the stock figure. */
    static void writePart(Msg m, Player p) {
        if (p.avatar >= 0 && Images.count() > 1) {
            m.b(1).i(0).i(Images.avatarY(p.avatar));
        } else {
            m.b(-1).i(0).i(0);
        }
    }

    // ---- cells ----

    /** -17 (z, s cell, s seed or -1): -17 s cell, s flower, s its growth minutes; -1 clears the cell. */
    void plant(Session s, boolean isFarm, int cell, int seed) {
        Garden g = garden(s, isFarm, true);
        if (!valid(g, cell)) {
            return;
        }
        Garden.Cell c = g.cells[cell];
        Player me = s.player;
        if (seed == -1) {
            if (c.flower != -1) {
                me.note("Bạn đã phá bỏ cây " + cat().name(Catalogue.FLOWER, c.flower) + ".");
                c.clear();
            }
            s.send(new Msg(-17).s(cell).s(-1).s(0));
            return;
        }
        if (c.pot == -1) {
            s.send(World.message("Ô này chưa có chậu."));
            return;
        }
        if (c.flower != -1) {
            s.send(World.message("Chậu này đã có cây."));
            return;
        }
        if (!cat().has(Catalogue.FLOWER, seed) || !store(s, isFarm).take(Catalogue.FLOWER, seed, 1)) {
            s.send(World.message("Bạn không có hạt giống " + cat().name(Catalogue.FLOWER, seed) + "."));
            return;
        }
        c.plant(seed, World.minute());
        me.planted++;
        me.note("Bạn đã trồng " + cat().name(Catalogue.FLOWER, seed) + ".");
        s.send(new Msg(-17).s(cell).s(seed).s(cat().flowerMinutes(seed)));
    }

    /** -12 (z, i owner, s cell): water a crop, also a friend's: on the farm -12 s cell, i 0 (the farm tab reads none of it). */
    void water(Session s, boolean isFarm, int ownerId, int cell) {
        seenTab(s, isFarm);
        Player me = s.player;
        Player owner = w.player(ownerId, me);
        Garden g = isFarm ? owner.farm : owner.couple != null ? owner.couple.garden : null;
        if (!valid(g, cell)) {
            return;
        }
        Garden.Cell c = g.cells[cell];
        if (c.flower != -1 && c.thirsty) {
            waterCell(c);
            me.watered++;
            me.totalWaterings++;
            if (owner != me) {
                me.addExp(1);
                owner.note(me.name + " đã tưới nước giúp bạn.");
            }
        }
        // The farm tab reads nothing of -12; the love garden would read it as a plot to clear
        // (GardenScreen2.clearPlant), so there the next -110 shows the watered crop instead.
        if (isFarm) {
            s.send(new Msg(-12).s(cell).i(0));
        }
    }

    /** Water gives a tenth of the growth time. */
    private void waterCell(Garden.Cell c) {
        c.thirsty = false;
        c.bonus += Math.max(1, cat().flowerMinutes(c.flower) / 10);
    }

    /** Waters every thirsty crop of a garden; how many were watered. */
    private int waterThirsty(Garden g) {
        int n = 0;
        for (Garden.Cell c : g.cells) {
            if (c.flower != -1 && c.thirsty) {
                waterCell(c);
                n++;
            }
        }
        return n;
    }

    /** -15 (z, s cell, s fertiliser): -15 s cell, s minutes grown now, s fertiliser, s its percent. */
    void fertilise(Session s, boolean isFarm, int cell, int fert) {
        Garden g = garden(s, isFarm, true);
        if (!valid(g, cell)) {
            return;
        }
        Garden.Cell c = g.cells[cell];
        long now = World.minute();
        if (c.flower == -1 || c.ripe(cat(), now) || c.withered(cat(), now)) {
            s.send(World.message("Chỉ bón phân cho cây đang lớn."));
            return;
        }
        if (!store(s, isFarm).take(Catalogue.FERTILISER, fert, 1)) {
            s.send(World.message("Bạn không có " + cat().name(Catalogue.FERTILISER, fert) + "."));
            return;
        }
        int percent = cat().fertiliserPercent(fert);
        c.bonus += Math.max(1, cat().flowerMinutes(c.flower) * percent / 100);
        s.send(new Msg(-15).s(cell).s(Math.min(c.elapsed(now), Short.MAX_VALUE)).s(fert).s(percent));
    }

    /**
     * -10 (z, s cell): harvest a ripe crop: -10 s cell, i gold, i exp gained, i level now. On a
     * friend's farm it is a theft ("Ăn trộm") of a fifth of the gold, once per crop. On the love
     * garden the gold goes to the couple's box.
     */
    void harvest(Session s, boolean isFarm, int cell) {
        Garden g = garden(s, isFarm, !isFarm);
        if (!valid(g, cell)) {
            return;
        }
        Player me = s.player;
        Garden.Cell c = g.cells[cell];
        long now = World.minute();
        if (c.withered(cat(), now)) {
            s.send(World.message("Cây đã héo, hãy làm đất để trồng lại."));
            return;
        }
        if (!c.ripe(cat(), now)) {
            s.send(World.message("Cây chưa chín."));
            return;
        }
        Player owner = isFarm ? w.player(w.client(s).farmOwner) : null;
        if (isFarm && owner != null && owner != me) {
            if (c.stolen) {
                s.send(World.message("Cây này đã bị hái trộm rồi."));
                return;
            }
            int gold = Math.max(1, cropGold(c) / 5);
            c.stolen = true;
            me.gold += gold;
            owner.note(me.name + " đã hái trộm " + gold + " gold từ " + cat().name(Catalogue.FLOWER, c.flower) + ".");
            me.note("Bạn đã hái trộm " + gold + " gold ở vườn " + owner.name + ".");
            s.send(new Msg(-10).s(cell).i(gold).i(0).i(me.level));
            return;
        }
        s.send(harvestCell(me, isFarm ? null : me.couple, c, cell));
    }

    private int cropGold(Garden.Cell c) {
        return cat().flowerGold(c.flower) * (100 + cat().potGoldBonus(c.pot)) / 100;
    }

    private Msg harvestCell(Player me, Couple couple, Garden.Cell c, int cell) {
        int gold = cropGold(c);
        if (c.stolen) {
            gold -= gold / 5;
        }
        int exp = cat().flowerExp(c.flower);
        String name = cat().name(Catalogue.FLOWER, c.flower);
        if (couple != null) {
            gold = cat().flowerLoveGold(c.flower);
            couple.gold += gold;
            couple.heart += cat().flowerHearts(c.flower);
        } else {
            me.gold += gold;
        }
        me.addExp(exp);
        me.harvested++;
        me.totalHarvests++;
        c.clear();
        me.note("Bạn đã thu hoạch " + name + " được " + gold + " gold.");
        return new Msg(-10).s(cell).i(gold).i(exp).i(me.level);
    }

    /**
     * -11 (i owner, s cell): pick up the coins of a cell ("Lượm tiền"), also on a friend's farm:
     * -11 i owner, s cell, i gold (0 = none). A coin is worth a tenth of the crop's harvest gold.
     */
    void collect(Session s, int ownerId, int cell) {
        Player owner = w.player(ownerId, s.player);
        if (!owner.farm.valid(cell)) {
            return;
        }
        s.send(collectCell(s.player, owner, cell));
    }

    private Msg collectCell(Player me, Player owner, int cell) {
        Garden.Cell c = owner.farm.cells[cell];
        int coins = c.coins(cat(), World.minute());
        int gold = coins * Math.max(1, cat().flowerGold(c.flower) / 10);
        if (coins > 0) {
            me.gold += gold;
            c.coinsTaken += coins;
            if (owner != me) {
                owner.note(me.name + " đã lượm " + gold + " gold trong vườn của bạn.");
            }
        }
        return new Msg(-11).i(owner.id).s(cell).i(gold);
    }

    /** -64 (z): harvest every ripe crop (one -10 each), then -64 z lowDina, i dina paid (1, or 0 when nothing was ripe). */
    void harvestAll(Session s, boolean isFarm) {
        Garden g = garden(s, isFarm, true);
        if (g == null || lowDina(s, -64)) {
            return;
        }
        Player me = s.player;
        long now = World.minute();
        int done = 0;
        for (int i = 0; i < g.cells.length; i++) {
            if (g.cells[i].ripe(cat(), now)) {
                s.send(harvestCell(me, isFarm ? null : me.couple, g.cells[i], i));
                done++;
            }
        }
        s.send(new Msg(-64).z(false).i(chargeOne(me, done)));
    }

    /** -65 (z): water every thirsty crop: -65 z lowDina, i dina paid. */
    void waterAll(Session s, boolean isFarm) {
        Garden g = garden(s, isFarm, true);
        if (g == null || lowDina(s, -65)) {
            return;
        }
        Player me = s.player;
        int done = waterThirsty(g);
        me.watered += done;
        me.totalWaterings += done;
        s.send(new Msg(-65).z(false).i(chargeOne(me, done)));
    }

    /** -66: collect the coins of every cell ("Lượm tiền"), one -11 each, then -66 z lowDina, i dina paid. */
    void collectAll(Session s) {
        if (lowDina(s, -66)) {
            return;
        }
        Player me = s.player;
        long now = World.minute();
        int done = 0;
        for (int i = 0; i < me.farm.cells.length; i++) {
            if (me.farm.cells[i].coins(cat(), now) > 0) {
                s.send(collectCell(me, me, i));
                done++;
            }
        }
        s.send(new Msg(-66).z(false).i(chargeOne(me, done)));
    }

    /** The "all" actions need 1 dina: without it, the answer is the request's type with z lowDina true. */
    private static boolean lowDina(Session s, int type) {
        if (s.player.dina >= 1) {
            return false;
        }
        s.send(new Msg(type).z(true));
        return true;
    }

    /** The "all" actions cost 1 dina when they did anything. */
    private static int chargeOne(Player me, int done) {
        if (done == 0) {
            return 0;
        }
        me.dina -= 1;
        return 1;
    }

    /** -16 (z, s cell, s pot or -1, i): put a pot from storage in an empty cell, or take an empty pot back: -16 s cell, s pot, [i, i on the farm tab]. */
    void placePot(Session s, boolean isFarm, int cell, int pot) {
        Garden g = garden(s, isFarm, true);
        if (!valid(g, cell)) {
            return;
        }
        Garden.Cell c = g.cells[cell];
        Store st = store(s, isFarm);
        if (pot == -1) {
            if (c.pot == -1 || c.flower != -1) {
                s.send(World.message("Chỉ cất được chậu trống."));
                return;
            }
            st.add(Catalogue.POT, c.pot, 1);
            c.pot = -1;
        } else {
            if (c.pot != -1) {
                s.send(World.message("Ô này đã có chậu."));
                return;
            }
            if (!st.take(Catalogue.POT, pot, 1)) {
                s.send(World.message("Bạn không có " + cat().name(Catalogue.POT, pot) + "."));
                return;
            }
            c.pot = pot;
            c.clear();
        }
        Msg m = new Msg(-16).s(cell).s(pot);
        if (isFarm) {
            m.i(-1).i(-1);
        }
        s.send(m);
    }

    /** -18 (z, s plot, s toy or -1, i): place a decoration from storage on a plot or take it back: -18 s plot, s toy, [i, i on the farm tab]. */
    void placeToy(Session s, boolean isFarm, int plot, int toy) {
        Garden g = garden(s, isFarm, true);
        if (g == null || plot < 0 || plot >= g.plots.length) {
            return;
        }
        Store st = store(s, isFarm);
        if (toy == -1) {
            if (g.plots[plot] == -1) {
                return;
            }
            st.add(Catalogue.TOY, g.plots[plot], 1);
            g.plots[plot] = -1;
        } else {
            if (g.plots[plot] != -1) {
                s.send(World.message("Chỗ này đã có đồ trang trí."));
                return;
            }
            if (!st.take(Catalogue.TOY, toy, 1)) {
                s.send(World.message("Bạn không có " + cat().name(Catalogue.TOY, toy) + "."));
                return;
            }
            g.plots[plot] = toy;
        }
        Msg m = new Msg(-18).s(plot).s(toy);
        if (isFarm) {
            m.i(-1).i(-1);
        }
        s.send(m);
    }

    /**
     * -102 (z, b row, i decoration, i duration): decorate a cloud row ("Tầng mây") with a level-2
     * decoration from storage: -102 b row, i decoration, [i duration on the farm tab], u the row's
     * new skin (FarmScreen.onRowUpgraded).
     */
    void decorateRow(Session s, boolean isFarm, int row, int toy, int duration) {
        Garden g = garden(s, isFarm, true);
        if (g == null || row < 0 || row >= g.rowSkins.length) {
            return;
        }
        if (cat().toyLevel(toy) != 2) {
            s.send(World.message(cat().name(Catalogue.TOY, toy) + " không dùng cho tầng mây."));
            return;
        }
        if (!store(s, isFarm).take(Catalogue.TOY, toy, 1)) {
            s.send(World.message("Bạn không có " + cat().name(Catalogue.TOY, toy) + "."));
            return;
        }
        g.rowSkins[row] = Garden.skin(toy);
        s.player.note("Bạn đã trang trí tầng mây " + (row + 1) + " bằng " + cat().name(Catalogue.TOY, toy) + ".");
        Msg m = new Msg(-102).b(row).i(toy);
        if (isFarm) {
            m.i(duration);
        }
        s.send(m.u(g.rowSkins[row]));
    }

    /**
     * -13 (z, b step): open one more cloud row ("Tầng mây") for 1000 gold a row the garden has.
     * Step 0 asks the price: -13 b 0, i price, b -1 (the client asks to confirm); step 1 buys it:
     * -13 b 1, i price, b -1 (the client takes the gold and adds the row).
     */
    void openRow(Session s, boolean isFarm, int step) {
        Garden g = garden(s, isFarm, true);
        if (g == null) {
            return;
        }
        Player me = s.player;
        if (g.rows() >= Garden.MAX_ROWS) {
            s.send(World.message("Khu vườn đã có đủ " + Garden.MAX_ROWS + " tầng mây."));
            return;
        }
        int price = 1000 * g.rows();
        if (step == 0) {
            s.send(new Msg(-13).b(0).i(price).b(-1));
            return;
        }
        if (me.gold < price) {
            s.send(World.message("Bạn cần " + price + " gold để mở tầng mây mới."));
            return;
        }
        me.gold -= price;
        g.addRow();
        me.note("Bạn đã mở tầng mây thứ " + g.rows() + ".");
        s.send(new Msg(-13).b(1).i(price).b(-1));
    }

    /** -19 (z, s from, s to): move a pot with its crop: -19 s from, s to. */
    void swapCells(Session s, boolean isFarm, int from, int to) {
        Garden g = garden(s, isFarm, true);
        if (!valid(g, from) || !valid(g, to)) {
            return;
        }
        Garden.Cell t = g.cells[from];
        g.cells[from] = g.cells[to];
        g.cells[to] = t;
        s.send(new Msg(-19).s(from).s(to));
    }

    /** -20 (z, s from, s to): move a decoration: -20 s from, s to. */
    void swapPlots(Session s, boolean isFarm, int from, int to) {
        Garden g = garden(s, isFarm, true);
        if (g == null || from < 0 || to < 0 || from >= g.plots.length || to >= g.plots.length) {
            return;
        }
        int t = g.plots[from];
        g.plots[from] = g.plots[to];
        g.plots[to] = t;
        s.send(new Msg(-20).s(from).s(to));
    }

    /** -23 (i owner, s cell): catch the worm on a crop ("Bắt sâu"), also on a friend's farm: -23 s cell, s worm; the worm goes to storage. */
    void catchPest(Session s, int ownerId, int cell) {
        Player me = s.player;
        Player owner = w.player(ownerId, me);
        if (!owner.farm.valid(cell)) {
            return;
        }
        Garden.Cell c = owner.farm.cells[cell];
        int worm = c.pest(cat(), World.minute());
        if (worm == -1) {
            s.send(World.message("Cây này không có sâu."));
            return;
        }
        c.pestCaught = true;
        me.store.add(Catalogue.WORM, worm, 1);
        if (owner != me) {
            me.addExp(1);
            owner.note(me.name + " đã bắt sâu giúp bạn.");
        }
        s.send(new Msg(-23).s(cell).s(worm));
    }

    /**
     * -24 (z, b step, s cell, [b pay]): step 0 asks for the offer to upgrade a pot: -24 b 0, s cell,
     * i gold, i dina, u question. Step 1 with pay 0 (gold) / 1 (dina) accepts it: -24 b 1, s cell,
     * z ok, s new pot, then on the farm tab i cost, s worm, s worms used (1), b currency, on the
     * love garden b currency, i cost. On the farm the upgrade also uses up one worm.
     */
    void upgrade(Session s, DataInputStream in) throws IOException {
        boolean isFarm = in.readBoolean();
        int step = in.readByte();
        int cell = in.readShort();
        int pay = in.available() > 0 ? in.readByte() : 0;
        Garden g = garden(s, isFarm, true);
        if (!valid(g, cell)) {
            return;
        }
        Player me = s.player;
        Garden.Cell c = g.cells[cell];
        if (c.pot == -1) {
            s.send(World.message("Ô này chưa có chậu."));
            return;
        }
        int next = cat().potNext(c.pot);
        if (next == -1) {
            s.send(World.message("Chậu đã ở cấp cao nhất."));
            return;
        }
        int worm = me.store.first(Catalogue.WORM);
        if (isFarm && worm == -1) {
            s.send(World.message("Cần 1 con sâu trong kho để nâng cấp chậu."));
            return;
        }
        int gold = upgradePrice(next, 0), dina = upgradePrice(next, 1);
        if (step == 0) {
            s.send(new Msg(-24).b(0).s(cell).i(gold).i(dina).u("Nâng cấp " + cat().name(Catalogue.POT, c.pot)
                    + " thành " + cat().name(Catalogue.POT, next) + (isFarm ? " (dùng 1 sâu)" : "") + "?"));
            return;
        }
        int currency = pay == 1 ? 1 : 0;
        int cost = payUpgrade(s, next, currency);
        if (cost < 0) {
            return;
        }
        c.pot = next;
        me.note("Bạn đã nâng cấp chậu thành " + cat().name(Catalogue.POT, next) + ".");
        Msg m = new Msg(-24).b(1).s(cell).z(true).s(next);
        if (isFarm) {
            me.store.take(Catalogue.WORM, worm, 1);
            m.i(cost).s(worm).s(1).b(currency);
        } else {
            m.b(currency).i(cost);
        }
        s.send(m);
    }

    /** Pays for an upgrade to the pot: the cost, or -1 (after a message) when the money is short. */
    int payUpgrade(Session s, int pot, int currency) {
        int cost = upgradePrice(pot, currency);
        if (s.player.money(currency) < cost) {
            s.send(World.message("Bạn không đủ " + (currency == 1 ? "dina" : "gold") + " để nâng cấp."));
            return -1;
        }
        s.player.pay(currency, cost);
        return cost;
    }

    /** Upgrading costs the new pot's price; a pot sold only for dina costs 100 gold a dina. */
    int upgradePrice(int pot, int currency) {
        int gold = cat().price(Catalogue.POT, pot, 0), dina = cat().price(Catalogue.POT, pot, 1);
        if (currency == 0) {
            return gold > 0 ? gold : dina * 100;
        }
        return dina > 0 ? dina : Math.max(1, gold / 100);
    }

    /** -25 (s animal kind): feed the hungry animals of that kind with their food worm: -25 s kind. */
    void feed(Session s, int kind) {
        Player me = s.player;
        long now = World.minute();
        boolean hungry = false;
        for (Garden.Animal a : me.farm.animals) {
            hungry |= a.kind == kind && a.hungry(cat(), now);
        }
        if (!hungry) {
            s.send(World.message("Vật nuôi đã no!"));
            return;
        }
        int food = cat().animalFood(kind);
        if (!me.store.take(Catalogue.WORM, food, 1)) {
            s.send(World.message("Bạn không có " + cat().name(Catalogue.WORM, food) + " để cho "
                    + cat().name(Catalogue.ANIMAL, kind) + " ăn."));
            return;
        }
        for (Garden.Animal a : me.farm.animals) {
            if (a.kind == kind) {
                a.fedAt = now;
            }
        }
        s.send(new Msg(-25).s(kind));
    }

    /** -101: wake the farmer: he waters every thirsty crop of the farm and works an hour: -101 z true, b minutes awake. */
    void wake(Session s) {
        Player me = s.player;
        long now = World.minute();
        if (me.awakeUntil <= now) {
            me.awakeUntil = now + 60;
            int n = waterThirsty(me.farm);
            me.note("Bác nông dân đã thức dậy và tưới " + n + " cây.");
        }
        s.send(new Msg(-101).z(true).b((int) Math.min(127, me.awakeUntil - now)));
    }

    // ---- shop and storage ----

    /**
     * -14 (z, b kind, s id, s count, b currency 0 gold / 1 dina / 2 hearts): buy: -14 b kind, s id,
     * s count, b currency, i cost, [i, i on the farm tab] (FarmScreen.onPurchase). Animals go
     * straight to the garden, avatars to the wardrobe, the rest to the storage of the current tab.
     * On the battle tab the client keeps -14's items in the love garden's lists, so there the item
     * comes as -97 (GameDataStore.addEntry, the battle storage) and the price as -37.
     */
    void buy(Session s, boolean isFarm, int kind, int id, int count, int currency) {
        seenTab(s, isFarm);
        Player me = s.player;
        if (!cat().has(kind, id)) {
            s.send(World.message("Vật phẩm không có trong cửa hàng."));
            return;
        }
        if (count < 1 || count > 99) {
            s.send(World.message("Số lượng không hợp lệ."));
            return;
        }
        if (kind == Catalogue.FLOWER && cat().flowerLevel(id) > me.level) {
            s.send(World.message("Cần cấp " + cat().flowerLevel(id) + " để mua " + cat().name(kind, id) + "."));
            return;
        }
        if (kind == Catalogue.AVATAR && me.avatars.contains(id)) {
            s.send(World.message("Bạn đã mua avatar này rồi!"));
            return;
        }
        Couple couple = me.couple;
        int price = currency == 2 ? Math.max(1, cat().price(kind, id, 1)) : cat().price(kind, id, currency);
        if (price <= 0) {
            s.send(World.message(cat().name(kind, id) + " không bán bằng " + (currency == 1 ? "dina" : "gold") + "."));
            return;
        }
        int cost = price * count;
        boolean enough = currency == 2 ? couple != null && couple.heart >= cost : me.money(currency) >= cost;
        if (!enough) {
            s.send(World.message("Bạn không đủ " + (currency == 0 ? "gold" : currency == 1 ? "dina" : "tim") + " để mua."));
            return;
        }
        if (currency == 2) {
            couple.heart -= cost;
        } else {
            me.pay(currency, cost);
        }
        if (kind == Catalogue.ANIMAL) {
            Garden g = isFarm || couple == null ? me.farm : couple.garden;
            for (int i = 0; i < count; i++) {
                g.animals.add(new Garden.Animal(id, World.minute()));
            }
        } else if (kind == Catalogue.AVATAR) {
            me.avatars.add(id);
        } else {
            tabStore(s).add(kind, id, count);
        }
        me.note("Bạn đã mua " + count + " " + cat().name(kind, id) + ".");
        if (w.client(s).tab == 1) {
            s.send(World.moneyChange(currency, -cost));
            s.send(new Msg(-97).s(kind).s(id).s(count));
            return;
        }
        Msg m = new Msg(-14).b(kind).s(id).s(count).b(currency).i(cost);
        if (isFarm) {
            m.i(-1).i(-1);
        }
        s.send(m);
    }

    /**
     * -63 / -91 (s kind, s id, s count, i duration): sell from storage (-91 from the battle
     * storage) at Catalogue.sellPrice: -63 s count, s kind, s id, s currency 0, i gold, i duration;
     * -91 the same without the duration.
     */
    void sell(Session s, int kind, int id, int count, int duration, boolean battle) {
        Player me = s.player;
        Store st = battle ? me.battle.store : tabStore(s);
        if (count < 1 || !st.take(kind, id, count)) {
            s.send(World.message("Không đủ vật phẩm để bán."));
            return;
        }
        int gold = cat().sellPrice(kind, id) * count;
        me.gold += gold;
        me.note("Bạn đã bán " + count + " " + cat().name(kind, id) + " được " + gold + " gold.");
        Msg m = new Msg(battle ? -91 : -63).s(count).s(kind).s(id).s(0).i(gold);
        if (!battle) {
            m.i(duration);
        }
        s.send(m);
    }

    /** -96 (s kind, s id, s 1): use an item: an avatar is worn: -96 b 0, b image, i x, i y (the figure's look). */
    void use(Session s, int kind, int id) {
        Player me = s.player;
        if (kind == Catalogue.AVATAR && me.avatars.contains(id)) {
            me.avatar = id;
            me.icon = id;
            Msg m = new Msg(-96).b(0);
            writePart(m, me);
            s.send(m);
            return;
        }
        s.send(World.message("Không dùng được " + cat().name(kind, id) + " ở đây."));
    }

    /**
     * -60 (i friend, s kind, s id, s count): give items from storage to a friend ("Tặng bạn bè"):
     * -60 i dina paid (0), s kind, s id, i count; the friend, if connected, gets -80 with a note.
     */
    void give(Session s, int friendId, int kind, int id, int count) {
        Player me = s.player;
        Player friend = w.player(friendId);
        if (friend == null || friend == me || !me.friends.contains(friendId)) {
            s.send(World.message("Chỉ tặng được cho bạn bè."));
            return;
        }
        if (count < 1 || !me.store.take(kind, id, count)) {
            s.send(World.message("Bạn không đủ " + cat().name(kind, id) + " để tặng."));
            return;
        }
        friend.store.add(kind, id, count);
        String what = count + " " + cat().name(kind, id);
        friend.note(me.name + " đã tặng bạn " + what + ".");
        me.note("Bạn đã tặng " + friend.name + " " + what + ".");
        s.send(new Msg(-60).i(0).s(kind).s(id).i(count));
        w.sendTo(friend, new Msg(-80).b(kind).s(id).s(count).u(me.name + " tặng bạn " + what));
        if (friend.bot) {
            s.send(World.chat(friend, "Cảm ơn " + me.name + " đã tặng " + what + "!"));
        }
    }

    /**
     * -89 (s gift): exchange special items 1, 2, 3 for a gift: -89 s 8 (their kind), 3 × (s id,
     * i count used), s 10 (the gift's kind), i gift.
     */
    void exchangeGift(Session s, int gift) {
        Player me = s.player;
        if (!cat().has(Catalogue.GIFT, gift)) {
            s.send(World.message("Không có quà này."));
            return;
        }
        int[] need = cat().giftNeeds(gift);
        for (int i = 0; i < 3; i++) {
            if (me.store.count(Catalogue.SPECIAL, i + 1) < need[i]) {
                s.send(World.message("Bạn chưa đủ " + cat().name(Catalogue.SPECIAL, i + 1) + " để đổi "
                        + cat().name(Catalogue.GIFT, gift) + "."));
                return;
            }
        }
        Msg m = new Msg(-89).s(Catalogue.SPECIAL);
        for (int i = 0; i < 3; i++) {
            me.store.take(Catalogue.SPECIAL, i + 1, need[i]);
            m.s(i + 1).i(need[i]);
        }
        me.store.add(Catalogue.GIFT, gift, 1);
        me.note("Bạn đã đổi được " + cat().name(Catalogue.GIFT, gift) + ".");
        s.send(m.s(Catalogue.GIFT).i(gift));
    }

    /** -90 (s gift): the gift's picture: -90 s size, bytes (a placeholder PNG). */
    void giftPicture(Session s, int gift) {
        s.send(new Msg(-90).data(Images.picture(Math.max(gift, 0) * 7)));
    }
}
