package server;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Part of the stand-in game server: the battle garden ("Cảnh Vệ", PlantBattleScreen) and its
 * fights (BattleScene). The enemies are pests hatched from the catalogue's eggs (kind 9); they come
 * down the four lanes of the garden (pest i and slot i are in lane i % 4), and a warrior hits only
 * the pests of its stone type (egg kind3 0: 68, else 67). A lane holds when each of its pests has
 * a warrior of its type there and pest hp × pest damage ≤ warrior hp × attack of those warriors;
 * the fight is won when every lane holds. The client plays the fight out: in a won fight no
 * warrior can die, in a lost one no pest can.
 */
final class Battles {
    /** The pests (egg ids, -1 none) of each fight level 1..3 ("Dễ", "Thường", "Khó"), by lane. */
    private static final int[][] ENEMIES = {{1, -1, -1, -1}, {1, 2, -1, -1, 1, -1, -1, -1}, {2, 3, 4, 1, 3, 4, 2, 3}};

    private final World w;

    Battles(World w) {
        this.w = w;
    }

    private Catalogue cat() {
        return w.catalogue;
    }

    /** -82 (i owner): -82 SLOTS of that garden, ITEMS(false) of the player's battle storage, i the player's seeds. */
    void load(Session s, int ownerId) {
        Player me = s.player;
        Player owner = w.player(ownerId, me);
        w.client(s).tab = 1;
        me.battle.newDay(World.minute());
        Msg m = new Msg(-82);
        owner.battle.writeSlots(m, cat());
        me.battle.store.write(m, false);
        m.i(me.battle.seeds);
        s.send(m);
    }

    private BattleGarden.Slot slot(Session s, int slot) {
        BattleGarden b = s.player.battle;
        if (!b.valid(slot)) {
            return null;
        }
        if (b.slots[slot].pot == -2) {
            s.send(World.message("Ô đất này chưa mở, hãy mở rộng khu đất."));
            return null;
        }
        return b.slots[slot];
    }

    /** -84 (s slot, s pot or -1): put a pot from the battle storage in a slot, or clear the slot: -84 s slot, s pot. */
    void placePot(Session s, int index, int pot) {
        BattleGarden b = s.player.battle;
        BattleGarden.Slot slot = slot(s, index);
        if (slot == null) {
            return;
        }
        if (pot == -1) {
            if (slot.pot >= 0) {
                b.store.add(Catalogue.POT, slot.pot, 1);
            }
        } else {
            if (slot.pot >= 0) {
                s.send(World.message("Ô này đã có chậu."));
                return;
            }
            if (!b.store.take(Catalogue.POT, pot, 1)) {
                s.send(World.message("Bạn không có " + cat().name(Catalogue.POT, pot) + "."));
                return;
            }
        }
        slot.pot = pot;
        slot.flower = -1;
        slot.level = 1;
        s.send(new Msg(-84).s(index).s(pot));
    }

    /** -88 (s slot, s flower or -1): plant a warrior flower from the battle storage, or destroy it ("Hủy cây"): -88 s slot, s flower, s attack. */
    void plant(Session s, int index, int flower) {
        BattleGarden b = s.player.battle;
        BattleGarden.Slot slot = slot(s, index);
        if (slot == null) {
            return;
        }
        if (flower == -1) {
            slot.flower = -1;
            slot.level = 1;
            slot.type = 0;
            s.send(new Msg(-88).s(index).s(-1).s(0));
            return;
        }
        if (slot.pot < 0 || slot.flower != -1) {
            s.send(World.message(slot.pot < 0 ? "Ô này chưa có chậu." : "Chậu này đã có cây."));
            return;
        }
        if (!b.store.take(Catalogue.FLOWER, flower, 1)) {
            s.send(World.message("Bạn không có " + cat().name(Catalogue.FLOWER, flower) + "."));
            return;
        }
        slot.flower = flower;
        slot.level = 1;
        slot.type = 0;
        s.send(new Msg(-88).s(index).s(flower).s(b.attack(cat(), slot)));
    }

    /** -85 (s from, s to): move a pot with its warrior to another open slot: -85 s from, s to. */
    void move(Session s, int from, int to) {
        BattleGarden b = s.player.battle;
        if (slot(s, from) == null || slot(s, to) == null) {
            return;
        }
        BattleGarden.Slot t = b.slots[from];
        b.slots[from] = b.slots[to];
        b.slots[to] = t;
        s.send(new Msg(-85).s(from).s(to));
    }

    /**
     * -81 (s 1, s slot, s card): strengthen ("Cường hóa") a warrior with a stone (toy 67 +1 level,
     * 68 +2), which also gives it the stone's type (then only that stone fits it): -81 s slot,
     * s type, i hp, i attack, s level (PlantBattleScreen.setPlantLabel); then -60 takes the stone
     * from the client's storage.
     */
    void strengthen(Session s, int index, int card) {
        BattleGarden b = s.player.battle;
        BattleGarden.Slot slot = slot(s, index);
        if (slot == null) {
            return;
        }
        if (!slot.warrior()) {
            s.send(World.message("Chỉ cường hóa được cây đã trồng."));
            return;
        }
        if (card != 67 && card != 68 || slot.type != 0 && slot.type != card) {
            s.send(World.message("Cây này chỉ cường hóa được bằng " + cat().name(Catalogue.TOY, slot.type == 0 ? 67 : slot.type) + "."));
            return;
        }
        // the stones are kept in the farm's storage (the client counts them there, PlantBattleScreen.setSlots)
        if (!s.player.store.take(Catalogue.TOY, card, 1)) {
            s.send(World.message("Bạn không có " + cat().name(Catalogue.TOY, card) + "."));
            return;
        }
        slot.level += card == 68 ? 2 : 1;
        slot.type = card == 68 ? 68 : 67;
        s.send(new Msg(-81).s(index).s(slot.type).i(b.hp(cat(), slot)).i(b.attack(cat(), slot)).s(slot.level));
        s.send(new Msg(-60).i(0).s(Catalogue.TOY).s(card).i(1));
    }

    /** -83 (b 0): open the next closed slot for 5 dina: -83 b 1, i dina paid; or -83 b 0, u why not. */
    void expand(Session s) {
        Player me = s.player;
        for (BattleGarden.Slot slot : me.battle.slots) {
            if (slot.pot == -2) {
                if (me.dina < 5) {
                    s.send(new Msg(-83).b(0).u("Bạn cần 5 dina để mở rộng khu đất."));
                    return;
                }
                me.dina -= 5;
                slot.pot = -1;
                s.send(new Msg(-83).b(1).i(5));
                return;
            }
        }
        s.send(new Msg(-83).b(0).u("Khu đất đã được mở rộng hết."));
    }

    /**
     * -95 (b step, s slot, [b pay]): upgrade a slot's pot. Step 0: -95 b 0, s slot, i gold, i dina,
     * u question. Step 1 (pay 0 gold / 1 dina): -95 b 1, s slot, z ok, s new pot, b currency, i cost.
     */
    void upgrade(Session s, DataInputStream in) throws IOException {
        int step = in.readByte();
        int index = in.readShort();
        int pay = in.available() > 0 ? in.readByte() : 0;
        BattleGarden.Slot slot = slot(s, index);
        if (slot == null) {
            return;
        }
        int next = slot.pot < 0 ? -1 : cat().potNext(slot.pot);
        if (next == -1) {
            s.send(World.message(slot.pot < 0 ? "Ô này chưa có chậu." : "Chậu đã ở cấp cao nhất."));
            return;
        }
        int gold = w.farming.upgradePrice(next, 0), dina = w.farming.upgradePrice(next, 1);
        if (step == 0) {
            s.send(new Msg(-95).b(0).s(index).i(gold).i(dina).u("Nâng cấp " + cat().name(Catalogue.POT, slot.pot)
                    + " thành " + cat().name(Catalogue.POT, next) + "?"));
            return;
        }
        int currency = pay == 1 ? 1 : 0;
        int cost = w.farming.payUpgrade(s, next, currency);
        if (cost < 0) {
            return;
        }
        slot.pot = next;
        s.send(new Msg(-95).b(1).s(index).z(true).s(next).b(currency).i(cost));
    }

    /**
     * -93 (b level, z ask): with ask, -93 true puts the "use a support item?" question; the answer
     * "Không" sends the level again without ask and the fight happens: -93 false, then BATTLE
     * (BattleScene.load): b level, s n + n pests (egg ids by lane), SLOTS (own warriors), z won,
     * s n + n pests that cannot die, SLOTS of the warriors that cannot, ITEMS(false) the prize. A
     * win gives the pests' seeds, 50 gold a level (-37) and a stone into the battle storage.
     */
    void fight(Session s, int level, boolean ask) {
        Player me = s.player;
        BattleGarden b = me.battle;
        b.newDay(World.minute());
        level = Math.max(1, Math.min(3, level));
        w.client(s).tab = 1;
        if (b.fightsLeft <= 0) {
            s.send(World.message("Bạn đã hết lượt chiến đấu hôm nay."));
            return;
        }
        boolean armed = false;
        for (BattleGarden.Slot slot : b.slots) {
            armed |= slot.warrior();
        }
        if (!armed) {
            s.send(World.message("Hãy trồng cây chiến đấu trước khi đánh."));
            return;
        }
        if (ask) {
            s.send(new Msg(-93).z(true));
            return;
        }
        int[] pests = ENEMIES[level - 1];
        boolean won = true;
        int seeds = 0;
        for (int lane = 0; lane < 4; lane++) {
            won &= holds(b, pests, lane);
        }
        for (int p : pests) {
            seeds += p == -1 ? 0 : cat().pestSeeds(p);
        }
        b.fightsLeft--;
        b.support = false;
        Msg m = new Msg(-93).z(false).b(level);
        writePests(m, pests);
        b.writeSlots(m, cat());
        m.z(won);
        // the pests that cannot die (all in a lost fight), the warriors that cannot (all in a won one)
        writePests(m, won ? new int[0] : pests);
        if (won) {
            b.writeSlots(m, cat());
        } else {
            m.s(0);
        }
        Store prize = new Store();
        int stone = level == 3 ? 68 : 67;
        if (won) {
            b.seeds += seeds;
            prize.add(Catalogue.TOY, stone, 1);
            me.store.add(Catalogue.TOY, stone, 1);
            me.gold += 50 * level;
            me.note("Bạn đã thắng trận chiến cấp " + level + ", được " + seeds + " hạt.");
        } else {
            me.note("Bạn đã thua trận chiến cấp " + level + ".");
        }
        prize.write(m, false);
        s.send(m);
        if (won) {
            s.send(World.moneyChange(0, 50 * level));
        }
    }

    /** Whether the warriors of a lane stop its pests (see the class comment); a lane without pests holds. */
    private boolean holds(BattleGarden b, int[] pests, int lane) {
        int pestHp = 0, pestDamage = 0, hp = 0, attack = 0;
        boolean[] needed = new boolean[2], armed = new boolean[2];
        for (int j = lane; j < pests.length; j += 4) {
            if (pests[j] != -1) {
                pestHp += cat().pestHp(pests[j]);
                pestDamage += cat().pestDamage(pests[j]);
                needed[cat().pestType(pests[j]) == 0 ? 1 : 0] = true;
            }
        }
        for (int i = lane; i < b.slots.length; i += 4) {
            BattleGarden.Slot slot = b.slots[i];
            if (slot.warrior()) {
                hp += b.hp(cat(), slot);
                int t = slot.type == 67 ? 0 : slot.type == 68 ? 1 : -1;
                if (t >= 0 && needed[t]) {
                    armed[t] = true;
                    attack += b.attack(cat(), slot);
                }
            }
        }
        if (needed[0] && !armed[0] || needed[1] && !armed[1]) {
            return false;
        }
        if (b.support) {
            attack = attack * 13 / 10;
        }
        return (long) pestHp * pestDamage <= (long) hp * attack;
    }

    /** s n, n × s egg id. */
    private static void writePests(Msg m, int[] pests) {
        m.s(pests.length);
        for (int p : pests) {
            m.s(p);
        }
    }

    /** -87: "Chiến binh huyền thoại", the strongest battle gardens: FL. */
    void legends(Session s) {
        Msg m = new Msg(-87);
        writeList(m, strongest(null, 10));
        s.send(m);
    }

    /** -92: the player's place among all battle gardens, as a message. */
    void position(Session s) {
        List<Player> all = strongest(null, Integer.MAX_VALUE);
        int place = all.indexOf(s.player) + 1;
        s.send(World.message("Vườn chiến đấu của bạn đứng thứ " + place + "/" + all.size() + " với sức mạnh "
                + s.player.battle.power(cat()) + "."));
    }

    /** -94 (b 0): -94 b 0, FL friends, FL others; (b 1, u name): -94 b 1, FL players whose name has it. */
    void friends(Session s, int type, DataInputStream in) throws IOException {
        Player me = s.player;
        if (type == 1) {
            String name = in.readUTF().toLowerCase();
            List<Player> found = new ArrayList<>();
            for (Player p : w.players()) {
                if (p != me && p.name.toLowerCase().contains(name)) {
                    found.add(p);
                }
            }
            Msg m = new Msg(-94).b(1);
            writeList(m, found);
            s.send(m);
            return;
        }
        List<Player> others = new ArrayList<>();
        for (Player p : strongest(null, Integer.MAX_VALUE)) {
            if (p != me && !me.friends.contains(p.id)) {
                others.add(p);
            }
        }
        Msg m = new Msg(-94).b(0);
        writeList(m, strongest(me.friendList(w), Integer.MAX_VALUE));
        writeList(m, others);
        s.send(m);
    }

    /** -97 (s kind, s id, s 1): use a battle item: the support charm (toy 70) helps the next fight: -97 s kind, s id, s -1. */
    void use(Session s, int kind, int id) {
        BattleGarden b = s.player.battle;
        if (kind == Catalogue.TOY && id == 70 && b.store.take(kind, id, 1)) {
            b.support = true;
            s.send(new Msg(-97).s(kind).s(id).s(-1));
            s.send(World.message("Đã dùng " + cat().name(kind, id) + ", trận tới cây của bạn mạnh hơn."));
            return;
        }
        s.send(World.message("Không dùng được " + cat().name(kind, id) + " ở đây."));
    }

    /** Players by battle strength, strongest first (from the given list, or everyone). */
    private List<Player> strongest(List<Player> from, int max) {
        List<Player> all = new ArrayList<>(from != null ? from : w.players());
        all.sort((x, y) -> y.battle.power(cat()) - x.battle.power(cat()));
        return all.size() > max ? all.subList(0, max) : all;
    }

    /** FL (readFriendList): s n, n × (i id, u name, i level, i icon, i points = strength, z online). */
    private void writeList(Msg m, List<Player> list) {
        m.s(list.size());
        for (Player p : list) {
            m.i(p.id).u(p.name).i(p.level).i(p.icon).i(p.battle.power(cat())).z(w.online(p));
        }
    }
}
