package server;

import java.util.Locale;

/**
 * Part of the stand-in game server: its own players (the neighbours), always "online", with farms,
 * battle gardens and one married couple, so that friends, visits, marriage, friend requests and
 * chat can be tried alone. They answer in the plainest way: they accept friend requests and
 * proposals (if not married) and answer chat; "Bác Ba" also turns chat words into server prompts
 * (see Extras). Also the starter pack of a new player.
 *
 * Neighbours: 1 Bác Ba, 2 Cô Lan, 3 Anh Tuấn, 4 Chị Mai (3 and 4 are married), 5 Bé Na, 6 Chú Tư.
 */
final class Neighbours {
    static final int HELPER = 1;
    private static final String[] NAMES = {"Bác Ba", "Cô Lan", "Anh Tuấn", "Chị Mai", "Bé Na", "Chú Tư"};

    private final World w;

    Neighbours(World w) {
        this.w = w;
    }

    void create() {
        long now = World.minute();
        Player[] n = new Player[NAMES.length];
        for (int i = 0; i < NAMES.length; i++) {
            Player p = new Player(i + 1, NAMES[i]);
            p.bot = true;
            p.icon = i % 4;
            p.addExp(100 * i * i + 60);
            p.gold = 5000 + 1500L * i;
            p.dina = 20 + 5 * i;
            p.ken = 30000 + 10000L * i;
            p.status = "Hàng xóm của máy chủ thử";
            p.gender = i % 2;
            // A farm with a crop at each stage: just planted, half grown (with a worm), ripe, withered.
            int[] flowers = {1, 2, 6, 3, 4, 5};
            for (int c = 0; c < 6; c++) {
                Garden.Cell cell = p.farm.cells[c];
                cell.pot = 1 + c % 3;
                int f = flowers[(c + i) % flowers.length];
                int m = w.catalogue.flowerMinutes(f);
                long planted = c == 0 ? now : c == 1 ? now - m / 2 - 1 : c == 5 ? now - m - Garden.WITHER_AFTER - 1 : now - m;
                cell.plant(f, planted);
                cell.thirsty = c % 2 == 0;
            }
            p.farm.plots[i % 6] = 1 + i % 4;
            p.farm.animals.add(new Garden.Animal(1 + i % 4, now));
            p.awakeUntil = now + 600;
            // A battle garden with one to three warriors.
            for (int b = 0; b <= i % 3; b++) {
                BattleGarden.Slot slot = p.battle.slots[b];
                slot.pot = 1 + b % 2;
                slot.flower = 1 + (i + b) % 5;
                slot.level = 1 + i;
            }
            w.add(p);
            n[i] = p;
        }
        for (int i = 0; i < n.length; i++) {
            for (int j = i + 1; j < n.length; j++) {
                n[i].friends.add(n[j].id);
                n[j].friends.add(n[i].id);
            }
        }
        Couple c = w.love.marry(n[2], n[3]);
        c.garden.cells[0].plant(2, now - 3);
        c.garden.cells[1].plant(6, now - 1);
        c.heart = 12;
        c.gold = 300;
        c.likedBy.add(n[0].id);
    }

    /** What a new player starts with: a farm with pots and five crops, seeds and tools, a battle garden, two neighbours as friends, 3 free spins. */
    void starterPack(Player p) {
        long now = World.minute();
        for (int c = 0; c < 6; c++) {
            p.farm.cells[c].pot = 1;
        }
        p.farm.cells[0].plant(6, now - 1); // ripe: Hoa Đào Phai grows in a minute
        p.farm.cells[1].plant(1, now);
        p.farm.cells[2].plant(5, now - 22); // in its second half: a worm and a coin to pick up
        p.farm.cells[3].plant(6, now - 1);
        p.farm.cells[4].plant(5, now - 22);
        p.farm.cells[2].thirsty = p.farm.cells[4].thirsty = false;
        p.farm.animals.add(new Garden.Animal(1, now - 60));
        p.store.add(Catalogue.FLOWER, 1, 5);
        p.store.add(Catalogue.FLOWER, 2, 3);
        p.store.add(Catalogue.FLOWER, 6, 5);
        p.store.add(Catalogue.POT, 1, 2);
        p.store.add(Catalogue.FERTILISER, 1, 3);
        p.store.add(Catalogue.WORM, 1, 3);
        p.store.add(Catalogue.TOY, 2, 1);
        p.store.add(Catalogue.SPECIAL, 1, 3);
        p.store.add(Catalogue.SPECIAL, 2, 1);
        BattleGarden.Slot first = p.battle.slots[0];
        first.pot = 1;
        first.flower = 1;
        p.battle.store.add(Catalogue.POT, 1, 1);
        p.battle.store.add(Catalogue.FLOWER, 2, 2);
        p.battle.store.add(Catalogue.FLOWER, 6, 2);
        p.store.add(Catalogue.TOY, 67, 2);
        p.battle.store.add(Catalogue.TOY, 70, 1);
        p.freeSpins = 3;
        // -Dserver.dina sets the dina a new player has (default 100).
        p.dina = Long.getLong("server.dina", p.dina);
        Social.befriend(p, w.player(HELPER));
        Social.befriend(p, w.player(2));
        p.note("Chào mừng bạn đến với khu vườn!");
    }

    /**
     * A private message to a neighbour: Bác Ba turns a prompt word (Extras.WORDS) into that prompt,
     * and otherwise lists the words; the others answer from the message.
     */
    void chat(Session s, Player bot, String text) {
        Player me = s.player;
        String word = text.trim().toLowerCase(Locale.ROOT);
        if (bot.id == HELPER && w.extras.prompt(s, word)) {
            return;
        }
        String answer;
        if (bot.id == HELPER) {
            answer = "Chào " + me.name + "! Nhắn một từ để thử thông báo: " + String.join(", ", Extras.WORDS) + ".";
        } else if (word.startsWith("chào") || word.startsWith("chao") || word.startsWith("hi")) {
            answer = "Chào " + me.name + ", vườn của bạn đẹp lắm!";
        } else if (word.endsWith("?")) {
            answer = "Mình cũng không biết nữa, " + me.name + " ơi.";
        } else {
            answer = bot.name + " đã đọc: \"" + text.trim() + "\". Cảm ơn " + me.name + "!";
        }
        s.send(World.chat(bot, answer));
    }
}
