package server;

/**
 * Part of the stand-in game server: a player's battle garden ("Cảnh Vệ"). Slots hold a pot
 * (-1 empty, -2 not yet opened) and in it a warrior flower with a level and a stone type (67 or
 * 68: BattleScene lets a warrior hit only the pests of its type); the garden has its own storage,
 * its seeds (won by killing pests, "seedCount" of -82) and a number of fights a day.
 */
final class BattleGarden {
    static final int FIGHTS_A_DAY = 10;

    static final class Slot {
        int pot = -2;
        int flower = -1;
        int level = 1;
        /** Stone type: 0 until the first strengthening stone, then 67 or 68 (only that stone again). */
        int type;

        /** A pot with a warrior flower in it. */
        boolean warrior() {
            return pot >= 0 && flower != -1;
        }
    }

    final Slot[] slots = new Slot[8];
    final Store store = new Store();
    int fightsLeft = FIGHTS_A_DAY;
    int seeds;
    long fightsDay;
    /** A support item (Bùa Hộ Mệnh) is used in the next fight. */
    boolean support;

    BattleGarden() {
        for (int i = 0; i < slots.length; i++) {
            slots[i] = new Slot();
            if (i < 4) {
                slots[i].pot = -1;
            }
        }
    }

    boolean valid(int slot) {
        return slot >= 0 && slot < slots.length;
    }

    int hp(Catalogue c, Slot s) {
        return c.flowerHp(s.flower) + c.potHp(s.pot) + (s.level - 1) * 10;
    }

    int attack(Catalogue c, Slot s) {
        return c.flowerAttack(s.flower) + (s.level - 1) * 3;
    }

    /** Strength of the garden: the sum over its warriors of hp + 3 × attack. */
    int power(Catalogue c) {
        int p = 0;
        for (Slot s : slots) {
            if (s.warrior()) {
                p += hp(c, s) + 3 * attack(c, s);
            }
        }
        return p;
    }

    /** Resets the fights when a new game day (1440 minutes) starts. */
    void newDay(long now) {
        long day = now / 1440;
        if (day != fightsDay) {
            fightsDay = day;
            fightsLeft = FIGHTS_A_DAY;
        }
    }

    /** SLOTS (PacketHandler.readSlotArray): s n, n × (s pot; pot ≥ 0: s flower; flower ≠ -1: i stone type, i level, i hp, i attack). */
    void writeSlots(Msg m, Catalogue c) {
        m.s(slots.length);
        for (Slot s : slots) {
            m.s(s.pot);
            if (s.pot < 0) {
                continue;
            }
            m.s(s.flower);
            if (s.flower != -1) {
                m.i(s.type).i(s.level).i(hp(c, s)).i(attack(c, s));
            }
        }
    }
}
