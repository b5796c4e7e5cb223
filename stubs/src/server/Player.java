package server;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * Part of the stand-in game server: a player it knows, its account and its game state, kept in
 * memory while the stand-in runs. The stand-in's own players (the neighbours, see Neighbours) are
 * Players too, with bot set.
 */
final class Player {
    final int id;
    final String name;
    int level = 1;
    int icon;
    int exp;
    /** Money: gold ("vàng"), dina and ken (card-table money). */
    long gold = 10000;
    long dina = 100;
    long ken = 50000;

    /** Password of the account, set at its first log-in; changed by -44. */
    String password = "";
    /** One of the stand-in's own players: answers chat, friend requests and proposals itself. */
    boolean bot;

    /** The farm, its storage and the farmer's wake-up time (game minute, 0 = asleep). */
    final Garden farm = new Garden(12);
    final Store store = new Store();
    long awakeUntil;
    /** Owned avatars and the one worn (-1 none). */
    final Set<Integer> avatars = new LinkedHashSet<>();
    int avatar = -1;

    final BattleGarden battle = new BattleGarden();
    /** The love garden's couple, null when not married. */
    Couple couple;

    final Set<Integer> friends = new LinkedHashSet<>();
    /** Diary ("Nhật ký") lines, newest first. */
    final LinkedList<String> diary = new LinkedList<>();

    /** Profile (-49 / -53): full name, status, mobile, gender (1 = female), receive messages. */
    String fullName = "";
    String status = "";
    String mobile = "";
    int gender;
    int receive = 1;

    /** Quest board (-8): quest number and what was done since it was given. */
    int quest = 1;
    int planted, harvested, watered;
    /** All harvests and waterings so far, and the daily quest (-40 / -41) of game day dailyDay. */
    int totalHarvests, totalWaterings;
    long dailyDay = -1;
    boolean dailyAccepted, dailyDone;
    int dailyHarvestsFrom, dailyWateringsFrom;
    /** Free lucky-spin turns (-107). */
    int freeSpins;
    /** Card-table results by game mode (0..8), for the rooms to count and -75 to show. */
    final int[] wins = new int[9];
    final int[] losses = new int[9];

    Player(int id, String name) {
        this.id = id;
        this.name = name;
    }

    /** Adds exp and recomputes the level: level n needs 50 × (n - 1)² exp. */
    void addExp(int n) {
        exp += n;
        level = 1 + (int) Math.sqrt(exp / 50.0);
    }

    /** Money by the client's currency code: 0 gold, 1 dina, 2 ken. */
    long money(int currency) {
        return currency == 0 ? gold : currency == 1 ? dina : ken;
    }

    void pay(int currency, long amount) {
        if (currency == 0) {
            gold -= amount;
        } else if (currency == 1) {
            dina -= amount;
        } else {
            ken -= amount;
        }
    }

    void note(String line) {
        diary.addFirst(line);
        while (diary.size() > 30) {
            diary.removeLast();
        }
    }

    Player partner() {
        return couple == null ? null : couple.a == this ? couple.b : couple.a;
    }

    List<Player> friendList(World w) {
        List<Player> out = new ArrayList<>();
        for (int f : friends) {
            Player p = w.player(f);
            if (p != null) {
                out.add(p);
            }
        }
        return out;
    }
}
