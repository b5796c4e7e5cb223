package server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;

/**
 * Part of the stand-in game server: the item catalogue, loaded from catalogue.txt next to this
 * class. It answers the client's catalogue sync (-4 versions, -5 records, in the field order of
 * PacketHandler.readTypedRecords) and gives the game rules their prices and numbers.
 */
final class Catalogue {
    static final int FLOWER = 0, POT = 1, ANIMAL = 2, TOY = 3, WORM = 4, FERTILISER = 5, AVATAR = 7,
            SPECIAL = 8, EGG = 9, GIFT = 10;

    /** Wire type of each field, per kind, in the client's read order (b z s i u). */
    private static final String[] LAYOUT = new String[11];
    static {
        LAYOUT[FLOWER] = "susiissisiszssuuiiz";
        LAYOUT[POT] = "suiibssissssszsuizi";
        LAYOUT[ANIMAL] = "buiissbsbzbuz";
        LAYOUT[TOY] = "suiiszuuiiibbizibbb";
        LAYOUT[WORM] = "buiiszuz";
        LAYOUT[FERTILISER] = "bubiiszuz";
        LAYOUT[AVATAR] = "suiizsuz";
        LAYOUT[SPECIAL] = "buiiuz";
        LAYOUT[EGG] = "suiiisu";
        LAYOUT[GIFT] = "suiu";
    }

    /** Kinds in the order of the -4 list; kind 6 is left out (the client reads nothing for it). */
    static final int[] KINDS = {FLOWER, POT, ANIMAL, TOY, WORM, FERTILISER, AVATAR, SPECIAL, EGG, GIFT};

    /** Records per kind, id → fields (strings as in the file, icons already expanded). */
    private final List<Map<Integer, String[]>> records = new ArrayList<>();
    private final int[] versions = new int[11];

    Catalogue() {
        for (int k = 0; k < 11; k++) {
            records.add(new LinkedHashMap<>());
        }
        InputStream in = Catalogue.class.getResourceAsStream("catalogue.txt");
        if (in == null) {
            throw new IllegalStateException("catalogue.txt is missing next to the stand-in's classes");
        }
        CRC32[] crc = new CRC32[11];
        for (int k = 0; k < 11; k++) {
            crc[k] = new CRC32();
        }
        try (BufferedReader r = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8))) {
            String line;
            while ((line = r.readLine()) != null) {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) {
                    continue;
                }
                String[] parts = line.split("\\|", -1);
                int kind = Integer.parseInt(parts[0]);
                String[] fields = new String[parts.length - 1];
                System.arraycopy(parts, 1, fields, 0, fields.length);
                if (LAYOUT[kind] == null || LAYOUT[kind].length() != fields.length) {
                    throw new IllegalStateException("catalogue.txt: bad record: " + line);
                }
                for (int f = 0; f < fields.length; f++) {
                    if (fields[f].startsWith("icon:")) {
                        int cell = Integer.parseInt(fields[f].substring(5));
                        // animals and eggs are drawn as layers (Livestock, CropData parse LevelLayer's spec)
                        fields[f] = kind == 2 || kind == 9 ? Images.layerSpec(cell) : Images.iconSpec(cell);
                    }
                }
                records.get(kind).put(Integer.valueOf(fields[0]), fields);
                crc[kind].update(line.getBytes(StandardCharsets.UTF_8));
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        for (int k = 0; k < 11; k++) {
            versions[k] = (int) crc[k].getValue();
        }
    }

    /** -4: b n, n × (b kind, i version). */
    Msg versions() {
        Msg m = new Msg(-4).b(KINDS.length);
        for (int kind : KINDS) {
            m.b(kind).i(versions[kind]);
        }
        return m;
    }

    /** The records of one kind as the client reads them after the kind byte: s n, n × fields. */
    void writeKind(Msg m, int kind) {
        m.b(kind);
        if (kind < 0 || kind > 10 || LAYOUT[kind] == null) {
            return;
        }
        String layout = LAYOUT[kind];
        m.s(records.get(kind).size());
        for (String[] f : records.get(kind).values()) {
            for (int i = 0; i < layout.length(); i++) {
                switch (layout.charAt(i)) {
                case 'b': m.b(Integer.parseInt(f[i])); break;
                case 'z': m.z(Boolean.parseBoolean(f[i])); break;
                case 's': m.s(Integer.parseInt(f[i])); break;
                case 'i': m.i(Integer.parseInt(f[i])); break;
                default: m.u(f[i]);
                }
            }
        }
    }

    boolean has(int kind, int id) {
        return kind >= 0 && kind <= 10 && records.get(kind).containsKey(id);
    }

    Iterable<Integer> ids(int kind) {
        return records.get(kind).keySet();
    }

    String name(int kind, int id) {
        return has(kind, id) ? records.get(kind).get(id)[1] : "?";
    }

    /** A numeric field of a record (index in the record's fields, 0 = id), or def when absent. */
    int num(int kind, int id, int field, int def) {
        if (!has(kind, id)) {
            return def;
        }
        String v = records.get(kind).get(id)[field];
        return "true".equals(v) ? 1 : "false".equals(v) ? 0 : Integer.parseInt(v);
    }

    String text(int kind, int id, int field) {
        return has(kind, id) ? records.get(kind).get(id)[field] : "";
    }

    /** Buying price in gold (currency 0) or dina (currency 1); 0 when not sold for that money. */
    int price(int kind, int id, int currency) {
        int goldField;
        switch (kind) {
        case FLOWER: case FERTILISER: goldField = 3; break;
        case EGG: case GIFT: return 0;
        default: goldField = 2;
        }
        return num(kind, id, goldField + (currency == 1 ? 1 : 0), 0);
    }

    /** What the stand-in pays for one item sold back: half its gold price, at least 1. */
    int sellPrice(int kind, int id) {
        int gold = price(kind, id, 0);
        int dina = price(kind, id, 1);
        return Math.max(1, gold > 0 ? gold / 2 : dina * 50);
    }

    // Named fields the rules use.
    int flowerLevel(int id) { return num(FLOWER, id, 2, 1); }
    int flowerMinutes(int id) { return num(FLOWER, id, 5, 1); }
    int flowerWorm(int id) { return num(FLOWER, id, 6, -1); }
    int flowerGold(int id) { return num(FLOWER, id, 7, 0); }
    int flowerExp(int id) { return num(FLOWER, id, 8, 0); }
    int flowerSteps(int id) { return num(FLOWER, id, 10, 10); }
    int flowerLoveGold(int id) { return num(FLOWER, id, 9, 0); }
    int flowerHp(int id) { return num(FLOWER, id, 12, 10); }
    int flowerAttack(int id) { return num(FLOWER, id, 13, 5); }
    int flowerHearts(int id) { return num(FLOWER, id, 16, 0); }
    int potNext(int id) { return num(POT, id, 9, -1); }
    int potGoldBonus(int id) { return num(POT, id, 12, 0); }
    int potHp(int id) { return num(POT, id, 14, 0); }
    int animalHungerMinutes(int id) { return num(ANIMAL, id, 6, 30); }
    int animalFood(int id) { return num(ANIMAL, id, 7, 1); }
    int toyLevel(int id) { return num(TOY, id, 18, 1); }
    int fertiliserPercent(int id) { return num(FERTILISER, id, 2, 10); }
    int pestHp(int id) { return num(EGG, id, 2, 10); }
    int pestDamage(int id) { return num(EGG, id, 3, 1); }
    int pestSeeds(int id) { return num(EGG, id, 4, 0); }
    int pestType(int id) { return num(EGG, id, 5, 0); }

    /** The three special-item counts a gift costs. */
    int[] giftNeeds(int id) {
        String[] p = text(GIFT, id, 3).split(",");
        int[] n = new int[3];
        for (int i = 0; i < 3 && i < p.length; i++) {
            n[i] = Integer.parseInt(p[i].trim());
        }
        return n;
    }
}
